/*
 * Groups integer status codes by kind as interface constants, which are implicitly public static
 * final and so usable as switch labels in Status.
 */
package me.quarero.lib.utils.models.xtra;

public class StatusCodes {

    public interface ItemStatus{
        int ACTIVE          = 1;
        int INACTIVE        = 2;
        int OUT_OF_STOCK    = 3;
        /**
         * Labels in code order: index ACTIVE-1 is Active and index OUT_OF_STOCK-1 (2) is Out of
         * Stock.
         */
        String[] STATU_LIST = new String[]{"Active","Inactive","Out of Stock"};
    }

    public interface DboyStatus{
        int APPLIED         = 0;
        int ACTIVE          = 1;
        int REQUEST_SENT    = 2;
    }

    public interface OrderStatus{
        int CREATED     = -1;
        int PLACED      = 0;
        int PENDING     = 1;
        int ACCEPTED    = 10;
        int REJECTED    = 11;
        int PROCESSED   = 90;
        int DELIVERED   = 100;
    }
}
