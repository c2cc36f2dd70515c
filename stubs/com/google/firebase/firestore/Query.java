// Stand-in for Firebase Firestore (not served): a query on one collection of the in-memory
// document store. Values are compared as JSON: null, then numbers (numerically), then strings
// (lexicographically). Filters only match values of the same kind, and a document
// lacking an orderBy field is left out, as with the real service.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Query {

    public enum Direction {ASCENDING, DESCENDING}

    final FirebaseFirestore db;
    final String path;

    /**
     * A document passes filter i when the sign of compare(its field, value) is whereSigns[i]:
     * 0 for whereEqualTo, -1 for whereLessThan.
     */
    private final List<String> whereFields = new ArrayList<>();
    private final List<JsonElement> whereValues = new ArrayList<>();
    private final List<Integer> whereSigns = new ArrayList<>();

    private final List<String> orderFields = new ArrayList<>();
    private final List<Direction> orderDirections = new ArrayList<>();

    private JsonElement[] start, end;
    private boolean startInclusive;
    private long limit = -1;

    Query(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, 0, value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, -1, value);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orderFields.add(field);
        q.orderDirections.add(direction);
        return q;
    }

    /**
     * Cursor values follow the orderBy fields in order.
     */
    public Query startAt(Object... values) {
        Query q = copy();
        q.start = toJson(values);
        q.startInclusive = true;
        return q;
    }

    public Query startAfter(Object... values) {
        Query q = copy();
        q.start = toJson(values);
        q.startInclusive = false;
        return q;
    }

    public Query endAt(Object... values) {
        Query q = copy();
        q.end = toJson(values);
        return q;
    }

    /**
     * A limit of zero gives no documents and a negative one gives no limit in this stub, while
     * Firestore rejects any limit that is not positive with an IllegalArgumentException.
     */
    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public Task<QuerySnapshot> get() {
        if (db.networkDisabled) return FirebaseFirestore.unavailable();
        List<DocumentSnapshot> found = new ArrayList<>();
        for (DocumentSnapshot doc : db.readAll(path)) {
            if (matches(doc)) {
                found.add(doc);
            }
        }
        Collections.sort(found, this::compareDocs);

        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot doc : found) {
            if (start != null && compareToCursor(doc, start) < (startInclusive ? 0 : 1)) {
                continue;
            }
            if (end != null && compareToCursor(doc, end) > 0) {
                continue;
            }
            if (limit >= 0 && result.size() >= limit) {
                break;
            }
            result.add(doc);
        }
        return Tasks.forResult(new QuerySnapshot(result));
    }

    private Query where(String field, int sign, Object value) {
        Query q = copy();
        q.whereFields.add(field);
        q.whereValues.add(FirebaseFirestore.gson.toJsonTree(value));
        q.whereSigns.add(sign);
        return q;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.whereFields.addAll(whereFields);
        q.whereValues.addAll(whereValues);
        q.whereSigns.addAll(whereSigns);
        q.orderFields.addAll(orderFields);
        q.orderDirections.addAll(orderDirections);
        q.start = start;
        q.end = end;
        q.startInclusive = startInclusive;
        q.limit = limit;
        return q;
    }

    private boolean matches(DocumentSnapshot doc) {
        for (int i = 0; i < whereFields.size(); i++) {
            JsonElement value = doc.data.get(whereFields.get(i));
            JsonElement wanted = whereValues.get(i);
            if (value == null || kind(value) != kind(wanted)
                    || Integer.signum(compare(value, wanted)) != whereSigns.get(i)) {
                return false;
            }
        }
        for (String field : orderFields) {
            if (!doc.data.has(field)) {
                return false;
            }
        }
        return true;
    }

    /**
     * By the orderBy fields, then by document id.
     */
    private int compareDocs(DocumentSnapshot a, DocumentSnapshot b) {
        for (int i = 0; i < orderFields.size(); i++) {
            int c = compareOrdered(i, a.data.get(orderFields.get(i)), b.data.get(orderFields.get(i)));
            if (c != 0) {
                return c;
            }
        }
        // Ties always go to ascending document id in this stub, while Firestore orders ties by
        // document name in the direction of the last orderBy.
        return a.getId().compareTo(b.getId());
    }

    /**
     * Negative when the document comes before the cursor in the query's order, 0 when at it.
     */
    private int compareToCursor(DocumentSnapshot doc, JsonElement[] cursor) {
        // Cursor values past the orderBy fields are ignored here, so a cursor on a query without
        // orderBy matches every document; Firestore throws when a cursor has more values than the
        // query has orderBy fields.
        for (int i = 0; i < cursor.length && i < orderFields.size(); i++) {
            int c = compareOrdered(i, doc.data.get(orderFields.get(i)), cursor[i]);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private int compareOrdered(int i, JsonElement a, JsonElement b) {
        int c = compare(a, b);
        return orderDirections.get(i) == Direction.DESCENDING ? -c : c;
    }

    static int compare(JsonElement a, JsonElement b) {
        int kind = kind(a);
        if (kind != kind(b)) {
            return kind - kind(b);
        }
        switch (kind) {
            case 1: return a.getAsBigDecimal().compareTo(b.getAsBigDecimal());
            // Strings compare by UTF-16 code unit here, while Firestore orders them by UTF-8
            // bytes, which differs for characters outside the Basic Multilingual Plane set against
            // those from U+E000 up.
            case 2: return a.getAsString().compareTo(b.getAsString());
        }
        return 0;
    }

    /**
     * 0 null, 1 number, 2 string.
     */
    static int kind(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        // Booleans count as strings here and compare by their text, and arrays or objects throw;
        // Firestore orders booleans before numbers and compares arrays and maps.
        return value.getAsJsonPrimitive().isNumber() ? 1 : 2;
    }

    private static JsonElement[] toJson(Object[] values) {
        JsonElement[] json = new JsonElement[values.length];
        for (int i = 0; i < values.length; i++) {
            json[i] = FirebaseFirestore.gson.toJsonTree(values[i]);
        }
        return json;
    }
}
