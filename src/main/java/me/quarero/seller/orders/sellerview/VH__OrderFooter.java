/*
 * View holder for the order's totals row. setContext must be called before setData, because
 * setData reads the current order from the stored VM_Order on each bind. It writes every amount
 * with two decimals, so 12.5 shows as 12.50. The delivery commission shown is the order's summed
 * shipping charge plus its fixed shipping charge.
 */
package me.quarero.seller.orders.sellerview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;

import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.seller.R;

public class VH__OrderFooter extends RecyclerView.ViewHolder{

    Context context;
    View view;
    VM_Order vmOrder;
    /**
     * The pattern always gives two decimals and at least one integer digit: 0.5 shows as 0.50 and
     * 3 as 3.00.
     */
    DecimalFormat df2 = new DecimalFormat("0.00");

    TextView
            l_total_amount, l_shipping_charge,l_ext_charge,l_discount,
            l_grand_total,l_dboy_commission;

    public VH__OrderFooter(View view) {
        super(view);
        this.view = view;
        init();
    }

    public VH__OrderFooter setContext(Context context, VM_Order observer) {
        this.context = context;
        this.vmOrder = observer;
        return this;
    }

    private void init() {
        l_total_amount = view.findViewById(R.id.l_total_amount);
        l_shipping_charge = view.findViewById(R.id.l_shipping_charge);
        l_ext_charge = view.findViewById(R.id.l_ext_charge);
        l_discount = view.findViewById(R.id.l_discount);
        l_grand_total = view.findViewById(R.id.l_grand_total);
        l_dboy_commission = view.findViewById(R.id.l_dboy_commission);
    }

    public void setData() {

        // The order is read at bind time, so rebinding after the order changes shows its current
        // values.
        OrderMaster master = vmOrder.getOrderMaster().getValue();

        l_total_amount.setText(df2.format(master.getSumTotalAmount()));
        l_shipping_charge.setText(df2.format(master.getFixedShippingCharge()));
        l_ext_charge.setText(df2.format(master.getExtraCharge()));
        l_discount.setText(df2.format(master.getDiscountAmount()));

        l_grand_total.setText(df2.format(master.getGrandTotal()));

        // For example, a summed shipping charge of 20 plus a fixed shipping charge of 15 shows
        // 35.00.
        l_dboy_commission.setText(df2.format(master.getSumShippingCharge() + master.getFixedShippingCharge()));
    }

}
