/*
 * Lists and adds the store categories in one shared StoreCategories collection, unlike item
 * categories, which sit under each store. The listeners get the result or the error.
 */
package me.quarero.lib.store.db;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import me.quarero.lib.utils.models.store.StoreCategory;

/**
 * The store categories every store chooses from, in "StoreCategories".
 */
public class Db_StoreCategory {

    /**
     * Sorted by categoryName, and J_StoreCategory.getStoreCategories maps the snapshot.
     */
    public void listAll(OnSuccessListener<QuerySnapshot> onSuccess, OnFailureListener onFailure) {
        categories().orderBy("categoryName")
                .get()
                .addOnSuccessListener(onSuccess)
                .addOnFailureListener(onFailure);
    }

    /**
     * add gives the category a generated id, so saving the same category twice makes two
     * documents.
     */
    public void save(StoreCategory category, OnSuccessListener<DocumentReference> onSuccess, OnFailureListener onFailure) {
        categories().add(category)
                .addOnSuccessListener(onSuccess)
                .addOnFailureListener(onFailure);
    }

    private CollectionReference categories() {
        return FirebaseFirestore.getInstance().collection("StoreCategories");
    }
}
