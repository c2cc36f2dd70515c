/*
 * Lists and adds the item categories of the store held by AppStatic's user, in that store's
 * ItemCategories subcollection. Results and errors go straight to the caller's listeners.
 */
package me.quarero.lib.items.db;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import me.quarero.lib.utils.models.itms.ItemCategory;
import me.quarero.lib.utils.models.xtra.AppStatic;

/**
 * The signed-in store's item categories, in "Stores/<store id>/ItemCategories".
 */
public class Db_ItemCategory {

    /**
     * Sorted by categoryName, and J_StoreItem.getCategories turns the snapshot into ItemCategory
     * objects.
     */
    public void all(OnSuccessListener<QuerySnapshot> onSuccess, OnFailureListener onFailure) {
        categories().orderBy("categoryName")
                .get()
                .addOnSuccessListener(onSuccess)
                .addOnFailureListener(onFailure);
    }

    public void save(ItemCategory category, OnSuccessListener<DocumentReference> onSuccess, OnFailureListener onFailure) {
        categories().add(category)
                .addOnSuccessListener(onSuccess)
                .addOnFailureListener(onFailure);
    }

    /**
     * Builds the path from AppStatic on each call, so it follows whichever user is signed in at
     * that moment.
     */
    private CollectionReference categories() {
        return FirebaseFirestore.getInstance()
                .collection("Stores/" + AppStatic.getUsers().getStoreId() + "/ItemCategories");
    }
}
