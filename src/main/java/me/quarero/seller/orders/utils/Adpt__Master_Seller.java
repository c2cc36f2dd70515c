/*
 * Adapter that lists order summaries for a seller and opens the detail screen for a tapped order.
 * Rows are appended with addListItem or replaced with setList, and both redraw the whole list.
 * Each row shows the placed date, customer name, phone, status text and customer image. A tap puts
 * that order into the shared VM_Order view model before Order_Detail opens, so the selection is
 * already in the view model when that screen is created.
 */
package me.quarero.seller.orders.utils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.util.ArrayList;

import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.Status;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.uiutils.PicassoSetter;
import me.quarero.lib.utils.xtra.DateSetter;
import me.quarero.seller.R;
import me.quarero.seller.orders.sellerview.Order_Detail;

public class Adpt__Master_Seller extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds every row shown. addListItem grows it, and setList swaps in the caller's list itself.
     */
    ArrayList<OrderMaster> oList = new ArrayList<>();
    Context context;
    VM_Order vmOrder;

    LayoutInflater inflater;

    public Adpt__Master_Seller(Context context, VM_Order vmOrder) {
        this.context = context;
        this.vmOrder = vmOrder;
        inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.li_seller_master_items, parent, false);
        items = new VHItem(itemView);

        return items;
    }

    VHItem items;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        items = (VHItem) holder;
        // The position comes from RecyclerView and is always below getItemCount, which is
        // oList.size().
        items.setData(oList.get(position));
    }

    @Override
    public int getItemCount() {
        return oList.size();
    }

    public void setList(ArrayList<OrderMaster> mList){
        // Keeps the caller's list by reference, so later changes the caller makes to it appear
        // here after the next notify.
        this.oList = mList;
        notifyDataSetChanged();
    }

    public void addListItem(ArrayList<OrderMaster> mList){
        // Appends without checking for duplicates, so passing the same page twice shows its rows
        // twice.
        oList.addAll(mList);
        Log.d("ADPT_LIST_SIZE: ", " "+oList.size());
        notifyDataSetChanged();
    }

    class VHItem extends RecyclerView.ViewHolder {

        View vholderRoot;
        TextView l_order_date, l_user_name, l_user_phone, l_order_status;
        ImageView list_image;

        public VHItem(@NonNull View itemView) {
            super(itemView);
            vholderRoot = itemView;
            l_order_date = itemView.findViewById(R.id.l_order_date);
            l_user_name = itemView.findViewById(R.id.l_user_name);
            l_user_phone = itemView.findViewById(R.id.l_user_phone);
            l_order_status = itemView.findViewById(R.id.l_order_status);
            list_image = itemView.findViewById(R.id.list_image);
        }

        private void setData(OrderMaster mm){

            // placedOn is the same value StoreOrderList uses as its paging offset. DateSetter
            // turns it into display text.
            l_order_date.setText(new DateSetter().getStringDate(mm.getPlacedOn()));

            l_user_name.setText(mm.getUserName());
            l_user_phone.setText(mm.getUserPhone());

            // The stored status code is mapped to display text by Status.
            l_order_status.setText(Status.getOrderStatus(mm.getStatus()));

            // Loads the customer image into list_image, with the app logo drawable passed as the
            // default image.
            PicassoSetter.set(context, mm.getUserImage(), R.drawable.imc_logo_android, list_image);
            setClick(mm);
        }

        /**
         * The click listener is replaced on every bind, so a recycled row opens the order it shows
         * now, not the one it showed before.
         */
        private void setClick(final OrderMaster mm){
            vholderRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order is set before the detail screen is created, so the value is
                    // already in place when that screen starts.
                    vmOrder.getOrderMaster().setValue(mm);
                    new FragmentOpener(context).Open(new Order_Detail());
                }
            });
        }
    }

}
