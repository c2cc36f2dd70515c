/*
 * Holds one item category as Db_ItemCategory saves it and J_StoreItem.getCategories reads it back.
 */
package me.quarero.lib.utils.models.itms;

import com.google.firebase.firestore.DocumentId;

/**
 * Firestore-mapped item category of one store (collection "Stores/<store id>/ItemCategories").
 */
public class ItemCategory {

    /**
     * Filled with the document id when the category is read, and the mapper does not write it as a
     * field.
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
