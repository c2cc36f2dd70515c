/*
 * Loads the delivery staff of the store held by AppStatic's user from Firestore, sorted by name,
 * and turns one page of them into a JSON string for a PostCallback. Pages are not read by cursor.
 * myDboys fetches every document up to the end of the page chosen with setPage, and toJson drops
 * the earlier pages.
 */
package me.quarero.lib.dboy.db;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.http.connect.PostCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.quarero.lib.utils.models.store.DBoy;
import me.quarero.lib.utils.models.xtra.AppStatic;

/**
 * Reads the signed-in store's delivery staff from "DBoys" (by name, PAGE a page) and hands the
 * page to the callback as {"SUCCESS": n, "CONTENTS": [{"ID", "NAME", "PHONE_NO", "IMAGE"}, ...]}.
 */
public class Db_DboyLoader {

    /**
     * Page size: page n reads n * PAGE documents and keeps the last PAGE of them.
     */
    static final int PAGE = 20;

    Context context;
    /**
     * Pages count from 1, and the first page skips nothing.
     */
    int page = 1;

    public Db_DboyLoader(Context context) {
        this.context = context;
    }

    public Db_DboyLoader setPage(int page) {
        this.page = page;
        return this;
    }

    /**
     * Only a successful read reaches the callback, and the store id is taken from AppStatic when
     * the call is made.
     */
    public void myDboys(final PostCallback callback) {
        FirebaseFirestore.getInstance().collection("DBoys")
                .whereEqualTo("storeId", AppStatic.getUsers().getStoreId())
                .orderBy("dboyName")
                .limit((long) page * PAGE)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot snapshots) {
                        callback.onSuccess(toJson(snapshots));
                    }
                });
    }

    /**
     * Only the last PAGE of the documents read make this page.
     */
    private String toJson(QuerySnapshot snapshots) {
        List<DocumentSnapshot> docs = snapshots.getDocuments();
        JSONArray contents = new JSONArray();
        // Starts at the first row of the current page: with page 3 the limit is 60 and i starts at
        // 40, so 45 documents found give 5 rows.
        for (int i = (page - 1) * PAGE; i < docs.size(); i++) {
            DBoy dBoy = docs.get(i).toObject(DBoy.class);
            Map<String, Object> row = new HashMap<>();
            row.put("ID", dBoy.getStaffId());
            row.put("NAME", dBoy.getDboyName());
            row.put("PHONE_NO", dBoy.getDboyPhone());
            row.put("IMAGE", dBoy.getDboyImage());
            contents.put(new JSONObject(row));
        }
        Map<String, Object> result = new HashMap<>();
        // SUCCESS is the number of rows on this page, and it is 0 when the page lies past the last
        // document.
        result.put("SUCCESS", contents.length());
        result.put("CONTENTS", contents);
        return new JSONObject(result).toString();
    }
}
