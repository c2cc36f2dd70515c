// Stand-in for the uCrop image-cropping library (not served): crops the centre of the source image to the
// aspect ratio, scales it down to the maximum size, writes it to the destination as PNG and hands the
// fragment its activity result on the main looper. No cropping screen is shown.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCrop {

    public static final int REQUEST_CROP = 69;

    Uri source, destination;
    float ratioX = 1, ratioY = 1;
    int maxWidth = Integer.MAX_VALUE, maxHeight = Integer.MAX_VALUE;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        ratioX = x;
        ratioY = y;
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    public void start(Context context, final Fragment fragment, final int requestCode) {
        // A failed crop reports RESULT_CANCELED in this stub, while uCrop reports
        // UCrop.RESULT_ERROR with the error in the intent.
        final int result = crop(context) ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        // The output Uri is the intent's data in this stub, while uCrop puts it in an extra that
        // UCrop.getOutput reads.
        final Intent data = new Intent().setData(destination);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(requestCode, result, data);
            }
        });
    }

    private boolean crop(Context context) {
        Bitmap image;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return false;
        }
        if (image == null) {
            return false;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        if (width * ratioY > height * ratioX) {
            width = Math.max(1, Math.round(height * ratioX / ratioY));
        } else {
            height = Math.max(1, Math.round(width * ratioY / ratioX));
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
        float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        try (OutputStream out = new FileOutputStream(destination.getPath())) {
            // The result is always PNG at full quality in this stub, while uCrop writes JPEG by
            // default.
            return cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
