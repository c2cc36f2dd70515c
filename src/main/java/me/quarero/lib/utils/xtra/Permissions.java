/*
 * Checks whether the app may read the user's pictures and, if not, asks Android for the
 * permission, picking which permission to check by Android version.
 */
package me.quarero.lib.utils.xtra;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Permissions {

    /**
     * True when the read-images permission is held; otherwise asks for it and returns false.
     */
    public static boolean storagePermission(Activity activity, int requestCode) {
        // From API 33, image access is its own permission, READ_MEDIA_IMAGES; earlier versions
        // only have READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The answer arrives later in the activity's onRequestPermissionsResult with this
        // requestCode; this call returns false at once, so the caller must act again once the
        // permission is granted.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
