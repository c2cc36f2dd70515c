package me.quarero.lib.items.db;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import me.quarero.lib.utils.models.itms.StoreItem;

/**
 * Writes store items to "StoreItems". Every write stamps updateOn with the current time.
 */
public class Db__ItemSave {

    Context context;

    public Db__ItemSave() {
    }

    public Db__ItemSave(Context context) {
        this.context = context;
    }

    public void add(StoreItem item, OnSuccessListener<DocumentReference> onSuccess) {
        item.setUpdateOn(System.currentTimeMillis());
        items().add(item).addOnSuccessListener(onSuccess);
    }

    /**
     * Replaces the item's document, then hands the listener that document.
     */
    public void updateItem(StoreItem item, final OnSuccessListener<DocumentReference> onSuccess) {
        item.setUpdateOn(System.currentTimeMillis());
        final DocumentReference doc = items().document(item.getId());
        doc.set(item).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                onSuccess.onSuccess(doc);
            }
        });
    }

    public void updateItemCategory(StoreItem item) {
        update(item, "categoryId", item.getCategoryId(), "categoryName", item.getCategoryName());
    }

    public void updateStatus(StoreItem item) {
        update(item, "isActive", item.getIsActive());
    }

    public void updateImageLink(StoreItem item) {
        update(item, "image", item.getImage());
    }

    /**
     * An item still being created has no id yet: it only gets the new updateOn, and its fields
     * go out with the item when it is added.
     */
    private void update(StoreItem item, Object... fieldsAndValues) {
        item.setUpdateOn(System.currentTimeMillis());
        if (item.getId().isEmpty()) {
            return;
        }
        items().document(item.getId()).update("updateOn", item.getUpdateOn(), fieldsAndValues);
    }

    private CollectionReference items() {
        return FirebaseFirestore.getInstance().collection("StoreItems");
    }
}
