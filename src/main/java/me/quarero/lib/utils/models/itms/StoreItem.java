/*
 * Carries one store item between the app and its Firestore document: Db__ItemSave writes it,
 * Db__ItemLoader queries it and J_StoreItem maps documents back into it. Every field starts with a
 * default, so a document missing a field still maps to a usable object. The getters and setters
 * are what the mapper uses.
 */
package me.quarero.lib.utils.models.itms;

import com.google.firebase.firestore.DocumentId;

import me.quarero.lib.utils.models.xtra.Status;

/**
 * Firestore-mapped store item (collection "StoreItems"). searchKey is the name lower-cased with
 * spaces removed; updateOn is the time of the last save, which orders the item lists.
 */
public class StoreItem {

    /**
     * Empty until the item is read from Firestore, and Db__ItemSave.update treats an empty id as
     * an item not yet added and skips the write.
     */
    @DocumentId
    String id               = "";
    /**
     * Db__ItemLoader's queries match on this field, so an item with another store's id never shows
     * in this store's lists.
     */
    String storeId          = "";
    String itemCode         = "";
    String itemName         = "";
    String itemPacking      = "";
    String itemDescription  = "";
    String categoryId       = "";
    String categoryName     = "";
    String image            = "";
    /**
     * Db__ItemLoader.search matches prefixes of this field, so the key "rice" finds "ricebran" but
     * not "brownrice".
     */
    String searchKey        = "";

    double mrp              = 0;
    double salePrice        = 0;
    double shippingCharge   = 0;
    double discount         = 0;

    int isReturnAllowed     = 0;
    /**
     * A new item starts at 1, and Db__ItemSave.updateStatus writes this value to the document.
     */
    int isActive            = 1;
    /**
     * Stays 0 until Db__ItemSave stamps the current time. Db__ItemLoader sorts on it newest first
     * and starts the next page after an item's value.
     */
    long updateOn           = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPacking() {
        return itemPacking;
    }

    public void setItemPacking(String itemPacking) {
        this.itemPacking = itemPacking;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getShippingCharge() {
        return shippingCharge;
    }

    public double getDiscount() {
        return discount;
    }

    public int getIsReturnAllowed() {
        return isReturnAllowed;
    }

    public void setIsReturnAllowed(int isReturnAllowed) {
        this.isReturnAllowed = isReturnAllowed;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public long getUpdateOn() {
        return updateOn;
    }

    public void setUpdateOn(long updateOn) {
        this.updateOn = updateOn;
    }

    /**
     * The label of isActive, e.g. "Out of Stock" for 3.
     */
    public String getStatus() {
        // The label is worked out from isActive on each call and is not stored on the item.
        return Status.getItemStatus(isActive);
    }
}
