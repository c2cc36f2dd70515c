/*
 * Adds a Locations document with a generated id, and no listener sees whether the write succeeded.
 */
package me.quarero.lib.location.db;

import com.google.firebase.firestore.FirebaseFirestore;

import me.quarero.lib.utils.models.store.Locations;

public class Db_Locations {

    public void save(Locations locations) {
        FirebaseFirestore.getInstance().collection("Locations").add(locations);
    }
}
