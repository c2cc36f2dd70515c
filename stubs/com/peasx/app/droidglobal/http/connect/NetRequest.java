// Stand-in for the app maker's own Android helper library (not published): only its log tag is used.
package com.peasx.app.droidglobal.http.connect;

public class NetRequest {
    public static final String TAG = "NET_REQUEST";
}
