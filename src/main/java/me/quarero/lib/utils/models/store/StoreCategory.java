/*
 * Holds one store category: id comes from the document id, categoryName can be read and written,
 * and displayName can only be set, as it has no getter here.
 */
package me.quarero.lib.utils.models.store;

import com.google.firebase.firestore.DocumentId;

/**
 * Firestore-mapped store category (collection "StoreCategories").
 */
public class StoreCategory {

    /**
     * Filled from the document's id when Firestore reads a category.
     */
    @DocumentId
    String id           = "";
    String categoryName = "";
    String displayName  = "";

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
