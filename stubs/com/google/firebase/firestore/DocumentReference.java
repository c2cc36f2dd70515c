// Stand-in for Firebase Firestore (not served): one document of the in-memory document store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

public class DocumentReference {

    private final FirebaseFirestore db;
    private final String path;
    private final String id;

    DocumentReference(FirebaseFirestore db, String path, String id) {
        this.db = db;
        this.path = path;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<DocumentSnapshot> get() {
        if (db.networkDisabled) return FirebaseFirestore.unavailable();
        return Tasks.forResult(new DocumentSnapshot(id, db.read(path, id)));
    }

    /**
     * Replaces the whole document, creating it when missing.
     */
    public Task<Void> set(Object data) {
        if (db.networkDisabled) return FirebaseFirestore.unavailable();
        db.write(path, id, FirebaseFirestore.toData(data));
        return Tasks.forResult(null);
    }

    /**
     * Sets the given top-level fields. The task fails when the document does not exist.
     */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        if (db.networkDisabled) return FirebaseFirestore.unavailable();
        JsonObject fields = new JsonObject();
        fields.add(field, FirebaseFirestore.gson.toJsonTree(value));
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            fields.add((String) moreFieldsAndValues[i], FirebaseFirestore.gson.toJsonTree(moreFieldsAndValues[i + 1]));
        }
        if (!db.update(path, id, fields)) {
            return Tasks.forException(new IllegalStateException("NOT_FOUND: No document to update: " + path + "/" + id));
        }
        return Tasks.forResult(null);
    }
}
