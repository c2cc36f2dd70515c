package me.quarero.lib.users.db;

import com.google.firebase.firestore.QuerySnapshot;

import me.quarero.lib.utils.models.xtra.Users;

public class J_Users {

    /**
     * The first user found, its id set from the document; a new Users when none was found.
     */
    public Users getUser(QuerySnapshot snapshots) {
        if (snapshots.isEmpty()) {
            return new Users();
        }
        return snapshots.getDocuments().get(0).toObject(Users.class);
    }
}
