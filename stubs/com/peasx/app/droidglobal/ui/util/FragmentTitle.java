// Stand-in for the app maker's own Android helper library (not published): sets the action bar title.
package com.peasx.app.droidglobal.ui.util;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class FragmentTitle {

    public static void change(Activity activity, String title) {
        ((AppCompatActivity) activity).getSupportActionBar().setTitle(title);
    }

    public static void changeToHome(Activity activity, String title) {
        change(activity, title);
    }
}
