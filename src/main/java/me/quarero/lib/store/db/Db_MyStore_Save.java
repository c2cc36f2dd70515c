/*
 * Creates store documents in Firestore, updates groups of their fields and caches a store locally.
 * save gets a generated id, while every update finds the document by store.getId(), so the store
 * object must carry the id of an existing document. Each update changes only the fields it names.
 * saveToLocal fills slot 3, which Db_MyStore.getMyStore reads back.
 */
package me.quarero.lib.store.db;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.tbls.T__Store;

/**
 * Writes the store to "Stores" (field names are T__Store's lower-case constants) and to slot 3.
 */
public class Db_MyStore_Save {

    /**
     * The new document id comes back through the DocumentReference given to onSuccess.
     */
    public void save(Store store, OnSuccessListener<DocumentReference> onSuccess, OnFailureListener onFailure) {
        FirebaseFirestore.getInstance().collection("Stores")
                .add(store)
                .addOnSuccessListener(onSuccess)
                .addOnFailureListener(onFailure);
    }

    public void saveToLocal(Context context, Store store) {
        new DataManager(context).save(3, new Gson().toJson(store));
    }

    /**
     * Every field Store_Update edits.
     */
    public void updateAddr(Store store) {
        // Covers name and address as well as the three contact fields of updateContact.
        storeDoc(store).update(
                T__Store.storeName, store.getStoreName(),
                T__Store.address, store.getAddress(),
                T__Store.city, store.getCity(),
                T__Store.zip, store.getZip(),
                T__Store.email, store.getEmail(),
                T__Store.phoneNo, store.getPhoneNo(),
                T__Store.whatsAppNo, store.getWhatsAppNo());
    }

    public void updateContact(Store store) {
        storeDoc(store).update(
                T__Store.email, store.getEmail(),
                T__Store.phoneNo, store.getPhoneNo(),
                T__Store.whatsAppNo, store.getWhatsAppNo());
    }

    /**
     * Writes the category name and id in one update, so they stay paired.
     */
    public void updateCategory(Store store) {
        storeDoc(store).update(
                T__Store.category, store.getCategory(),
                T__Store.categoryId, store.getCategoryId());
    }

    public void updateLogo(Store store) {
        storeDoc(store).update(T__Store.storeLogo, store.getStoreLogo());
    }

    /**
     * Writes the count held by the object, and nothing here counts the items.
     */
    public void updateItemCount(Store store) {
        storeDoc(store).update(T__Store.itemCount, store.getItemCount());
    }

    /**
     * Sets the time on the object first, so the caller's store and the document hold the same
     * value.
     */
    public void updateLastActive(Store store) {
        store.setLastActive(System.currentTimeMillis());
        storeDoc(store).update(T__Store.lastActive, store.getLastActive());
    }

    private DocumentReference storeDoc(Store store) {
        return FirebaseFirestore.getInstance().collection("Stores").document(store.getId());
    }
}
