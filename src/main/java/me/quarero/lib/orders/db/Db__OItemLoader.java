/*
 * Queries the lines of one order by its id and passes the snapshot or the error to the caller;
 * J_OrderItems maps the snapshot.
 */
package me.quarero.lib.orders.db;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

public class Db__OItemLoader {

    /**
     * The lines of one order, from "OrderItems".
     */
    public void byMaster(String orderId, OnSuccessListener<QuerySnapshot> onSuccess, OnFailureListener onFailure) {
        // There is no orderBy, so lines come in Firestore's default document-id order.
        FirebaseFirestore.getInstance().collection("OrderItems")
                .whereEqualTo("masterId", orderId)
                .get()
                .addOnSuccessListener(onSuccess)
                .addOnFailureListener(onFailure);
    }
}
