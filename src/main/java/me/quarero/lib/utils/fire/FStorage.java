/*
 * Uploads a local file to Firebase Storage under a folder chosen by the public method and hands
 * the upload result or error to the caller.
 */
package me.quarero.lib.utils.fire;

import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;

import java.io.File;

/**
 * Uploads local images to storage: item images under items/, store logos under stores/.
 */
public class FStorage {

    public void uploadItemImage(String path, OnSuccessListener<UploadTask.TaskSnapshot> success, OnFailureListener failure) {
        upload("items", path, success, failure);
    }

    public void uploadStoreLogo(String path, OnSuccessListener<UploadTask.TaskSnapshot> success, OnFailureListener failure) {
        upload("stores", path, success, failure);
    }

    private void upload(String folder, String path, OnSuccessListener<UploadTask.TaskSnapshot> success, OnFailureListener failure) {
        File file = new File(path);
        // The object path is the folder plus the file's name only, so /sdcard/Pictures/a.jpg
        // uploaded as an item image goes to items/a.jpg, the same path as any other a.jpg.
        FirebaseStorage.getInstance().getReference()
                .child(folder + "/" + file.getName())
                .putFile(Uri.fromFile(file))
                .addOnSuccessListener(success)
                .addOnFailureListener(failure);
    }
}
