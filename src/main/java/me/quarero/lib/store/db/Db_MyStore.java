/*
 * Gives the signed-in user's store, either from local slot 3 or from Firestore.
 */
package me.quarero.lib.store.db;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppStatic;

public class Db_MyStore {

    Context context;

    public Db_MyStore(Context context) {
        this.context = context;
    }

    /**
     * The store saved in slot 3, or a new Store when none is.
     */
    public Store getMyStore() {
        // Slot 3 is written by Db_MyStore_Save.saveToLocal, and DataManager returns an empty
        // string for a slot never saved.
        String json = new DataManager(context).get(3);
        return json.isEmpty() ? new Store() : new Gson().fromJson(json, Store.class);
    }

    /**
     * Reads the signed-in user's store document from "Stores".
     */
    public void loadMyStore(OnSuccessListener<DocumentSnapshot> onSuccess) {
        // Needs AppStatic to hold a user with a store id, as UserLoader.loadMyDetail sets it. Only
        // a success reaches the listener.
        FirebaseFirestore.getInstance().collection("Stores")
                .document(AppStatic.getUsers().getStoreId())
                .get()
                .addOnSuccessListener(onSuccess);
    }
}
