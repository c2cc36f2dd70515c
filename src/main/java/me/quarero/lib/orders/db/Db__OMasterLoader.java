package me.quarero.lib.orders.db;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Reads a store's orders from "Orders", newest first, PAGE orders at a time. Paging goes by the
 * placedOn offset; the page number is only kept.
 */
public class Db__OMasterLoader {

    static final int PAGE = 10;

    Context context;
    int page = 1;

    public Db__OMasterLoader(Context context) {
        this.context = context;
    }

    public Db__OMasterLoader setPage(int page) {
        this.page = page;
        return this;
    }

    /**
     * The store's orders placed before offset (milliseconds).
     */
    public void allBySeller(long offset, String storeId, OnSuccessListener<QuerySnapshot> onSuccess, OnFailureListener onFailure) {
        FirebaseFirestore.getInstance().collection("Orders")
                .whereEqualTo("storeId", storeId)
                .whereLessThan("placedOn", offset)
                .orderBy("placedOn", Query.Direction.DESCENDING)
                .limit(PAGE)
                .get()
                .addOnSuccessListener(onSuccess)
                .addOnFailureListener(onFailure);
    }
}
