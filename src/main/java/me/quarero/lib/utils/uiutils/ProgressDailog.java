/*
 * Shows and hides one "Please wait..." dialog that the user cannot cancel. getInstance keeps
 * returning the same object while it is asked with the same activity, so show(true) and
 * show(false) from one screen act on the same dialog.
 */
package me.quarero.lib.utils.uiutils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One small non-cancelable progress dialog per activity.
 */
public class ProgressDailog {

    private static ProgressDailog instance;

    Activity activity;
    ProgressDialog dialog;

    private ProgressDailog(Activity activity) {
        this.activity = activity;
    }

    public static ProgressDailog getInstance(Activity activity) {
        // The activity is compared by identity; asking with a different activity replaces the
        // shared instance along with its dialog.
        if (instance == null || instance.activity != activity) {
            instance = new ProgressDailog(activity);
        }
        return instance;
    }

    public void show(boolean show) {
        if (show) {
            // The dialog is built once per instance and reused, so repeated show(true) calls show
            // the same dialog rather than stacking new ones.
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                dialog.setMessage("Please wait...");
                dialog.setCancelable(false);
            }
            dialog.show();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
