// Stand-in for Firebase Firestore (not served): a collection of the in-memory document store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Random;

public class CollectionReference extends Query {

    private static final String ID_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random random = new Random();

    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    public DocumentReference document(String id) {
        if (id.isEmpty()) {
            throw new IllegalArgumentException("Invalid document reference: empty document id in " + path);
        }
        return new DocumentReference(db, path, id);
    }

    /**
     * Stores the object under a new random 20-character id.
     */
    public Task<DocumentReference> add(Object data) {
        // Offline, real Firestore saves the write to its local cache and completes the task once
        // back online; here the task fails at once and nothing is stored.
        if (db.networkDisabled) return FirebaseFirestore.unavailable();
        DocumentReference ref = document(newId());
        ref.set(data);
        return Tasks.forResult(ref);
    }

    private static String newId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }
}
