// Stand-in for Firebase Firestore (not served): an in-memory document store, one per process.
// Documents are kept as Gson JsonObjects, per collection path, in document id order. Objects are
// mapped to and from their fields by name with Gson. While its network is disabled, every read and
// write fails as unavailable and writes nothing.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    static final Gson gson = new Gson();

    private final Map<String, TreeMap<String, JsonObject>> collections = new HashMap<>();

    boolean networkDisabled;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /**
     * A path such as "Stores/abc/ItemCategories" is just another collection.
     */
    public CollectionReference collection(String path) {
        // No segment check is made here, while real Firestore throws for a path with an even
        // number of segments, such as "Stores/abc".
        return new CollectionReference(this, path);
    }

    /**
     * Real Firestore then serves reads from its local cache and queues writes; here every read and
     * write fails instead.
     */
    public Task<Void> disableNetwork() {
        networkDisabled = true;
        return Tasks.forResult(null);
    }

    public Task<Void> enableNetwork() {
        networkDisabled = false;
        return Tasks.forResult(null);
    }

    static <T> Task<T> unavailable() {
        return Tasks.forException(new FirebaseException("UNAVAILABLE: the client is offline"));
    }

    synchronized JsonObject read(String path, String id) {
        JsonObject data = docs(path).get(id);
        return data == null ? null : data.deepCopy();
    }

    synchronized List<DocumentSnapshot> readAll(String path) {
        List<DocumentSnapshot> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> doc : docs(path).entrySet()) {
            list.add(new DocumentSnapshot(doc.getKey(), doc.getValue().deepCopy()));
        }
        return list;
    }

    synchronized void write(String path, String id, JsonObject data) {
        docs(path).put(id, data.deepCopy());
    }

    /**
     * Returns false, writing nothing, when the document does not exist.
     */
    synchronized boolean update(String path, String id, JsonObject fields) {
        JsonObject data = docs(path).get(id);
        if (data == null) {
            return false;
        }
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            data.add(field.getKey(), field.getValue().deepCopy());
        }
        return true;
    }

    private TreeMap<String, JsonObject> docs(String path) {
        if (!collections.containsKey(path)) {
            collections.put(path, new TreeMap<>());
        }
        return collections.get(path);
    }

    static JsonObject toData(Object object) {
        JsonObject data = gson.toJsonTree(object).getAsJsonObject();
        for (Field field : idFields(object.getClass())) {
            data.remove(field.getName());
        }
        return data;
    }

    static <T> T toObject(JsonObject data, String id, Class<T> type) {
        T object = gson.fromJson(data, type);
        try {
            for (Field field : idFields(type)) {
                field.set(object, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    private static List<Field> idFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(DocumentId.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
