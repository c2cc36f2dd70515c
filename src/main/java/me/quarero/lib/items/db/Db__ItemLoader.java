package me.quarero.lib.items.db;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Reads a store's items from "StoreItems", newest first, PAGE items at a time.
 */
public class Db__ItemLoader {

    static final int PAGE = 20;

    /**
     * The first page.
     */
    public void all(String storeId, OnSuccessListener<QuerySnapshot> onSuccess, OnFailureListener onFailure) {
        newestFirst(storeId).limit(PAGE)
                .get()
                .addOnSuccessListener(onSuccess)
                .addOnFailureListener(onFailure);
    }

    /**
     * The page after the item updated at updateOn: items updated before that time.
     */
    public void all(String storeId, long updateOn, OnSuccessListener<QuerySnapshot> onSuccess, OnFailureListener onFailure) {
        newestFirst(storeId).startAfter(updateOn).limit(PAGE)
                .get()
                .addOnSuccessListener(onSuccess)
                .addOnFailureListener(onFailure);
    }

    /**
     * The store's items whose searchKey starts with key.
     */
    public void search(String storeId, String key, OnSuccessListener<QuerySnapshot> onSuccess, OnFailureListener onFailure) {
        FirebaseFirestore.getInstance().collection("StoreItems")
                .whereEqualTo("storeId", storeId)
                .orderBy("searchKey")
                .startAt(key)
                .endAt(key + "\uf8ff")
                .get()
                .addOnSuccessListener(onSuccess)
                .addOnFailureListener(onFailure);
    }

    private Query newestFirst(String storeId) {
        return FirebaseFirestore.getInstance().collection("StoreItems")
                .whereEqualTo("storeId", storeId)
                .orderBy("updateOn", Query.Direction.DESCENDING);
    }
}
