/*
 * Writes users to Firestore and caches one user locally. addUser and the field updates go to the
 * Users collection, and updateLastActive picks its user from AppStatic. saveToLocal writes the
 * user given to setUsers into slot 1, which UserLoader.loadMyDetail reads back.
 */
package me.quarero.lib.users.db;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;

public class Db_UserSave {

    Context context;
    /**
     * Without setUsers, saveToLocal stores an empty Users.
     */
    Users users = new Users();

    public Db_UserSave() {
    }

    public Db_UserSave(Context context) {
        this.context = context;
    }

    /**
     * Returns the task, so the caller can read the generated id or the error.
     */
    public Task<DocumentReference> addUser(Users users) {
        return FirebaseFirestore.getInstance().collection("Users").add(users);
    }

    /**
     * Updates only storeId, on the document named by users.getId().
     */
    public void saveStoreId(Users users) {
        userDoc(users.getId()).update("storeId", users.getStoreId());
    }

    /**
     * Stamps the signed-in user (AppStatic) with the current time.
     */
    public void updateLastActive() {
        userDoc(AppStatic.getUsers().getId()).update("lastActive", System.currentTimeMillis());
    }

    public Db_UserSave setUsers(Users users) {
        this.users = users;
        return this;
    }

    /**
     * Keeps the user given to setUsers in slot 1, as JSON.
     */
    public void saveToLocal() {
        new DataManager(context).save(1, new Gson().toJson(users));
    }

    private DocumentReference userDoc(String id) {
        return FirebaseFirestore.getInstance().collection("Users").document(id);
    }
}
