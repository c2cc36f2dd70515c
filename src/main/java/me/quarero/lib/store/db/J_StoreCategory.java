/*
 * Maps a StoreCategories snapshot to StoreCategory objects. It keeps no state, so one instance can
 * map any number of snapshots.
 */
package me.quarero.lib.store.db;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import me.quarero.lib.utils.models.store.StoreCategory;

public class J_StoreCategory {

    public ArrayList<StoreCategory> getStoreCategories(QuerySnapshot snapshots) {
        ArrayList<StoreCategory> list = new ArrayList<>();
        for (DocumentSnapshot doc : snapshots.getDocuments()) {
            list.add(doc.toObject(StoreCategory.class));
        }
        return list;
    }
}
