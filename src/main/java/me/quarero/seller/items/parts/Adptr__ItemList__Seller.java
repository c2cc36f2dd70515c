/*
 * Feeds a RecyclerView with a seller's store items, one row per StoreItem, each drawn by
 * VH_ItemList__Seller from the li__store_item_seller layout. The constructor keeps the given list
 * by reference, so its owner and this adapter share one list. setItemList swaps the reference and
 * addItemList appends to the current list, and both redraw every row.
 */
package me.quarero.seller.items.parts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.seller.R;

public class Adptr__ItemList__Seller extends RecyclerView.Adapter {
    Context context;
    VM_Items vmItems;
    LayoutInflater inflater;
    ArrayList<StoreItem> itemList = new ArrayList<>();
    VH_ItemList__Seller holder;

    public Adptr__ItemList__Seller(Context context, VM_Items vmItems, ArrayList<StoreItem> itemList){
        this.context = context;
        this.vmItems = vmItems;
        this.itemList = itemList;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.li__store_item_seller, viewGroup, false);
        // setContext runs here, once for each created holder, so every holder has the context and
        // view model before its first bind.
        return holder = new VH_ItemList__Seller(view).setContext(context, vmItems);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        holder = (VH_ItemList__Seller) viewHolder;
        holder.setData(itemList.get(i));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setItemList(ArrayList<StoreItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(ArrayList<StoreItem> iList) {
        itemList.addAll(iList);
        notifyDataSetChanged();
    }


}
