/*
 * Lists an order's items followed by one footer row. The footer sits one past the last item, at
 * position oList.size(). With three items there are four rows: positions 0 to 2 are VH__OrderItems
 * and position 3 is VH__OrderFooter. With no items only the footer shows. getItemViewType and
 * onBindViewHolder both test that same position, which keeps the cast in onBindViewHolder matched
 * to the holder created for it.
 */
package me.quarero.seller.orders.sellerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.seller.R;

public class Adpt__Ordertems extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final static int  VIEW_TYPE_ITEM = 0;
    final static int VIEW_TYPE_FOOOTER = 1;
    ArrayList<OrderItem> oList = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    VM_Order vmOrder;
    VH__OrderItems items;
    VH__OrderFooter footer;

    public Adpt__Ordertems(Context context, VM_Order vmOrder){
        this.context = context;
        this.vmOrder = vmOrder;
        this.inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if(i == VIEW_TYPE_FOOOTER) {
            View view = inflater.inflate(R.layout.order_detail__bottom, viewGroup, false);
            // Both holder kinds get the context and the order view model when they are created,
            // before any bind.
            return footer = new VH__OrderFooter(view).setContext(context,vmOrder);
        }

        View view = inflater.inflate(R.layout.li_order_items, viewGroup, false);
        return items = new VH__OrderItems(view).setContext(context,vmOrder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(i==oList.size()){
            footer = (VH__OrderFooter) viewHolder;
            footer.setData();
            return;
        }

        items = (VH__OrderItems) viewHolder;
        items.setData(oList.get(i));

    }

    @Override
    public int getItemCount() {
        return oList.size()+1;
    }

    public void setList(ArrayList<OrderItem> oList) {
        // The new list replaces the old reference, and every row, footer included, is redrawn.
        this.oList = oList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == oList.size()){
            return VIEW_TYPE_FOOOTER;
        }
        return VIEW_TYPE_ITEM;
    }



}
