/*
 * View holder for one line of an order. setData fills in the name with its description, the unit
 * price, the quantity and the line total from the OrderItem it is given, formatting money with two
 * decimals. setContext stores a context and view model, but setData reads neither.
 */
package me.quarero.seller.orders.sellerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;

import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.xtra.DateSetter;
import me.quarero.seller.R;

public class VH__OrderItems extends RecyclerView.ViewHolder {

    Context context;
    View view;
    VM_Order vmOrder;
    DateSetter ds = new DateSetter();
    DecimalFormat df2 = new DecimalFormat("0.00");

    TextView
            l_item_name, l_price, l_qnty, l_total_amount;
    ImageButton btn_menu_item;


    public VH__OrderItems(View view) {
        super(view);
        this.view = view;
        init();
    }

    public VH__OrderItems setContext(Context context, VM_Order observer) {
        this.context = context;
        this.vmOrder = observer;
        return this;
    }

    private void init() {
        l_item_name = view.findViewById(R.id.l_item_name);
        l_price = view.findViewById(R.id.l_price);
        l_qnty = view.findViewById(R.id.l_qnty);
        l_total_amount = view.findViewById(R.id.l_total_amount);
        btn_menu_item = view.findViewById(R.id.btn_menu_item);
    }

    public void setData(OrderItem data) {
        // Name and description are joined by a single space, so an item with no description ends
        // with a trailing space.
        l_item_name.setText(data.getItemName() + " " + data.getItemDescription());
        l_price.setText(df2.format(data.getItemPrice()));
        // Quantity goes through String.valueOf rather than df2, so it keeps the default text form
        // of its own type.
        l_qnty.setText(String.valueOf(data.getQnty()));
        l_total_amount.setText(df2.format(data.getTotalAmount()));
    }

}
