// Stand-in for the app maker's own Android helper library (not published): receives a response's JSON text.
package com.peasx.app.droidglobal.http.connect;

public interface PostCallback {
    void onSuccess(String response);
}
