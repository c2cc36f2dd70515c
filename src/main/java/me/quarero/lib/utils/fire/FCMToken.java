/*
 * Fetches this install's Firebase Messaging token and writes it to the fcmToken field of the
 * AppStatic user's Users document.
 */
package me.quarero.lib.utils.fire;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import me.quarero.lib.utils.models.xtra.AppStatic;

/**
 * Keeps this install's messaging token on the signed-in user's document ("fcmToken").
 */
public class FCMToken {

    Context context;

    public FCMToken(Context context) {
        this.context = context;
    }

    public void getToken() {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String token) {
                // Runs after the token arrives, so the user written is whoever AppStatic holds at
                // that moment. A failed token fetch writes nothing.
                FirebaseFirestore.getInstance().collection("Users")
                        .document(AppStatic.getUsers().getId())
                        .update("fcmToken", token);
            }
        });
    }
}
