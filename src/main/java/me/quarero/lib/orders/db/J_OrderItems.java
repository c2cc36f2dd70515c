/*
 * Maps an OrderItems snapshot, such as the one from Db__OItemLoader.byMaster, to OrderItem objects
 * in the query's order.
 */
package me.quarero.lib.orders.db;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import me.quarero.lib.utils.models.order.OrderItem;

public class J_OrderItems {

    QuerySnapshot snapshots;

    public J_OrderItems(QuerySnapshot snapshots) {
        this.snapshots = snapshots;
    }

    /**
     * Returns an empty list when the order has no lines.
     */
    public ArrayList<OrderItem> getOrderItems() {
        ArrayList<OrderItem> list = new ArrayList<>();
        for (DocumentSnapshot doc : snapshots.getDocuments()) {
            list.add(doc.toObject(OrderItem.class));
        }
        return list;
    }
}
