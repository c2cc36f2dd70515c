/*
 * Holds a user's id, name, phone, password and store id. Every field but name has a setter, so a
 * caller can build a user by setting phone and password first, then the id and storeId once they
 * are known, as AppTestBase does.
 */
package me.quarero.lib.utils.models.xtra;

import com.google.firebase.firestore.DocumentId;

/**
 * Firestore-mapped user record (collection "Users"). Fields start as empty strings, so a new
 * Users reads as signed out.
 */
public class Users {

    @DocumentId
    String id       = "";
    String name     = "";
    String phone    = "";
    String password = "";
    /**
     * storeId stays empty until setStoreId links the user to a store.
     */
    String storeId  = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
