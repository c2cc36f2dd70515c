// Stand-in for the app maker's own Android helper library (not published): reads a response of the form
// {"SUCCESS": n, "CONTENTS": [{...}, ...]} into objects through their @Column setters (org.json).
package com.peasx.app.droidglobal.http.query;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class JParser<T> {

    Class<T> type;
    JSONObject json;

    public JParser(Class<T> type) {
        this.type = type;
    }

    public JParser<T> setString(String string) {
        try {
            json = new JSONObject(string);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        return this;
    }

    public int getIntSuccess() {
        return json.optInt("SUCCESS", 0);
    }

    public ArrayList<T> getList() {
        ArrayList<T> list = new ArrayList<>();
        JSONArray contents = json.optJSONArray("CONTENTS");
        if (contents == null) {
            return list;
        }
        for (int i = 0; i < contents.length(); i++) {
            JSONObject row = contents.optJSONObject(i);
            if (row != null) {
                list.add(fill(row));
            }
        }
        return list;
    }

    private T fill(JSONObject row) {
        try {
            T item = type.getDeclaredConstructor().newInstance();
            for (Method method : type.getMethods()) {
                Column column = method.getAnnotation(Column.class);
                if (column == null || method.getParameterTypes().length != 1 || !row.has(column.name())) {
                    continue;
                }
                method.invoke(item, row.optString(column.name()));
            }
            return item;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
