/*
 * Turns a query snapshot into a list of store items or of item categories, keeping the query's
 * order.
 */
package me.quarero.lib.items.db;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import me.quarero.lib.utils.models.itms.ItemCategory;
import me.quarero.lib.utils.models.itms.StoreItem;

public class J_StoreItem {

    QuerySnapshot snapshots;

    public J_StoreItem(QuerySnapshot snapshots) {
        this.snapshots = snapshots;
    }

    /**
     * Maps every document as a StoreItem, so it fits a StoreItems snapshot such as one from
     * Db__ItemLoader.
     */
    public ArrayList<StoreItem> getStoreItems() {
        ArrayList<StoreItem> list = new ArrayList<>();
        for (DocumentSnapshot doc : snapshots.getDocuments()) {
            list.add(doc.toObject(StoreItem.class));
        }
        return list;
    }

    /**
     * Meant for snapshots from Db_ItemCategory.all, and each call builds a new list.
     */
    public ArrayList<ItemCategory> getCategories() {
        ArrayList<ItemCategory> list = new ArrayList<>();
        for (DocumentSnapshot doc : snapshots.getDocuments()) {
            list.add(doc.toObject(ItemCategory.class));
        }
        return list;
    }
}
