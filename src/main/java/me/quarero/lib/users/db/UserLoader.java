/*
 * Finds users by phone in Firestore and restores the signed-in user from local slot 1 into
 * AppStatic, which other loaders read for the user and store ids.
 */
package me.quarero.lib.users.db;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;

public class UserLoader {

    Context context;

    public UserLoader() {
    }

    public UserLoader(Context context) {
        this.context = context;
    }

    /**
     * Matches phone exactly, and J_Users.getUser takes the first document found.
     */
    public void loadByPhone(String phone, OnSuccessListener<QuerySnapshot> onSuccess, OnFailureListener onFailure) {
        FirebaseFirestore.getInstance().collection("Users")
                .whereEqualTo("phone", phone)
                .get()
                .addOnSuccessListener(onSuccess)
                .addOnFailureListener(onFailure);
    }

    /**
     * The user saved in slot 1, or a new Users when none is. It also becomes AppStatic's user.
     */
    public Users loadMyDetail() {
        String json = new DataManager(context).get(1);
        // Slot 1 is written by Db_UserSave.saveToLocal, and an empty slot gives a Users with
        // default values.
        Users users = json.isEmpty() ? new Users() : new Gson().fromJson(json, Users.class);
        // Set before returning, so code that reads AppStatic later sees this user.
        AppStatic.setUsers(users);
        return users;
    }
}
