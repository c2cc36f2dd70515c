/*
 * Writes chosen fields of an order document, found by the order's id, without touching its other
 * fields. Nothing reports the result of the write.
 */
package me.quarero.lib.orders.db;

import android.content.Context;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import me.quarero.lib.utils.models.order.OrderMaster;

/**
 * Updates the seller's decisions on an order's document in "Orders".
 */
public class Db__OMasterSave {

    Context context;

    public Db__OMasterSave() {
    }

    public Db__OMasterSave(Context context) {
        this.context = context;
    }

    /**
     * Writes status, acceptedOn and deliveredOn together, and each update fails when no document
     * has master's id.
     */
    public void saveAccepted(OrderMaster master) {
        orderDoc(master).update(
                "status", master.getStatus(),
                "acceptedOn", master.getAcceptedOn(),
                "deliveredOn", master.getDeliveredOn());
    }

    /**
     * A rejection writes note in place of deliveredOn.
     */
    public void saveRejected(OrderMaster master) {
        orderDoc(master).update(
                "status", master.getStatus(),
                "acceptedOn", master.getAcceptedOn(),
                "note", master.getNote());
    }

    /**
     * Copies the chosen delivery person's id, name and phone onto the order document.
     */
    public void saveDeliveryBoy(OrderMaster master) {
        orderDoc(master).update(
                "dboyId", master.getDboyId(),
                "dboyName", master.getDboyName(),
                "dboyPhoneNo", master.getDboyPhoneNo());
    }

    private DocumentReference orderDoc(OrderMaster master) {
        return FirebaseFirestore.getInstance().collection("Orders").document(master.getId());
    }
}
