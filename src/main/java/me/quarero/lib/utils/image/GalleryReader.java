/*
 * Holds the Uri of an image picked through an intent and the Bitmap decoded from a file path, each
 * kept until it is replaced.
 */
package me.quarero.lib.utils.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Keeps the image picked from the gallery and decodes a local image file.
 */
public class GalleryReader {

    Activity activity;
    Uri imageUri;
    Bitmap bitmap;

    public GalleryReader(Activity activity) {
        this.activity = activity;
    }

    public void loadImage(Intent picked) {
        imageUri = picked.getData();
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImage(String path) {
        // BitmapFactory.decodeFile gives null when the file cannot be read or decoded.
        bitmap = BitmapFactory.decodeFile(path);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
