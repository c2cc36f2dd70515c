// Stand-in for Firebase Storage (not served): an uploaded file's metadata, giving back its reference.
package com.google.firebase.storage;

public class StorageMetadata {

    StorageReference reference;

    StorageMetadata(StorageReference reference) {
        this.reference = reference;
    }

    public StorageReference getReference() {
        return reference;
    }
}
