/*
 * Maps an Orders snapshot, such as a page from Db__OMasterLoader, to OrderMaster objects.
 */
package me.quarero.lib.orders.db;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import me.quarero.lib.utils.models.order.OrderMaster;

public class J_OrderMaster {

    QuerySnapshot snapshots;

    public J_OrderMaster(QuerySnapshot snapshots) {
        this.snapshots = snapshots;
    }

    /**
     * The list keeps the snapshot's order, so a page from allBySeller stays newest first.
     */
    public ArrayList<OrderMaster> getList() {
        ArrayList<OrderMaster> list = new ArrayList<>();
        for (DocumentSnapshot doc : snapshots.getDocuments()) {
            list.add(doc.toObject(OrderMaster.class));
        }
        return list;
    }
}
