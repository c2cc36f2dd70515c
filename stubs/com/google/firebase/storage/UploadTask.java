// Stand-in for Firebase Storage (not served): holds the snapshot a finished upload hands its listeners.
package com.google.firebase.storage;

public class UploadTask {

    public static class TaskSnapshot {

        StorageMetadata metadata;

        TaskSnapshot(StorageMetadata metadata) {
            this.metadata = metadata;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}
