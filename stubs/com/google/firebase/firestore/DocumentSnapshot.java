// Stand-in for Firebase Firestore (not served): a document read from the in-memory document store.
package com.google.firebase.firestore;

import com.google.gson.JsonObject;

public class DocumentSnapshot {

    private final String id;
    /**
     * null when the document does not exist.
     */
    final JsonObject data;

    DocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    /**
     * Maps the fields by name; a field carrying @DocumentId gets the document id. null when the
     * document does not exist.
     */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : FirebaseFirestore.toObject(data, id, valueType);
    }
}
