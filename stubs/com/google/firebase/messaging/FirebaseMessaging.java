// Stand-in for Firebase Cloud Messaging (needs Google's servers): this install's token is made once at
// random and kept in a small file under the temp directory, read back on later calls.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        File file = new File(System.getProperty("java.io.tmpdir"), "firebase-messaging-token");
        try {
            if (file.isFile()) {
                return Tasks.forResult(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
            }
            String token = UUID.randomUUID().toString();
            Files.write(file.toPath(), token.getBytes(StandardCharsets.UTF_8));
            return Tasks.forResult(token);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
