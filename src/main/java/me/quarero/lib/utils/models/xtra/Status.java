/*
 * Turns the numeric codes from StatusCodes into display labels for orders, items and
 * delivery-person state, one switch per kind.
 */
package me.quarero.lib.utils.models.xtra;

public class Status {

    /**
     * Unknown codes return an empty string. The first labels do not follow the constant names:
     * PLACED (0) reads Pending and PENDING (1) reads Approval Pending.
     */
    public static String getOrderStatus(int status) {
        String stat = "";
        switch (status) {
            // Interface fields are implicitly static final, which is what lets them serve as case
            // labels here.
            case StatusCodes.OrderStatus.CREATED: {
                stat = "Created";
                break;
            }
            case StatusCodes.OrderStatus.PLACED: {
                stat = "Pending";
                break;
            }
            case StatusCodes.OrderStatus.PENDING: {
                stat = "Approval Pending";
                break;
            }
            case StatusCodes.OrderStatus.ACCEPTED: {
                stat = "Accepted";
                break;
            }
            case StatusCodes.OrderStatus.REJECTED: {
                stat = "Rejected";
                break;
            }
            case StatusCodes.OrderStatus.PROCESSED: {
                stat = "Processed";
                break;
            }
            case StatusCodes.OrderStatus.DELIVERED: {
                stat = "Delivered";
                break;
            }
        }
        return stat;
    }

    /**
     * Any code other than 1, 2 or 3 matches no case and keeps the initial Active, so for example 0
     * displays as Active.
     */
    public static String getItemStatus(int status) {
        String stat = "Active";
        switch (status) {
            case StatusCodes.ItemStatus.ACTIVE: {
                stat = "Active";
                break;
            }
            case StatusCodes.ItemStatus.INACTIVE: {
                stat = "Inactive";
                break;
            }
            case StatusCodes.ItemStatus.OUT_OF_STOCK: {
                stat = "Out of Stock";
                break;
            }
        }
        return stat;
    }

    /**
     * Same fallback as getItemStatus: codes outside 0 to 2 show Active. Passing 0 yields Applied
     * for Delivery, while 1 yields Active.
     */
    public static String getDboyStatus(int isActive) {
        String status = "Active";
        switch (isActive) {
            case StatusCodes.DboyStatus.ACTIVE: {
                status = "Active";
                break;
            }
            case StatusCodes.DboyStatus.APPLIED: {
                status = "Applied for Delivery";
                break;
            }
            case StatusCodes.DboyStatus.REQUEST_SENT: {
                status = "Request Sent";
                break;
            }
        }
        return status;
    }
}
