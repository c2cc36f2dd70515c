/*
 * Holds an Android context given to the constructor, and an order view model with its order value,
 * which setObserver stores together for later use.
 */
package me.quarero.seller.orders.sellerview;

import android.content.Context;

import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.VM_Order;

public class Order_Detail_Utils {

    Context context;
    VM_Order vmOrder; OrderMaster master;

    public Order_Detail_Utils(Context context) {
        this.context = context;
    }

    public void setObserver(VM_Order observer, OrderMaster value) {
        this.vmOrder = observer;
        this.master = value;
    }




}
