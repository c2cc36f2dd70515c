/*
 * Holds one store's profile, contact and address text, its counters, rating and activity values as
 * a getter/setter bean, with every field starting at an empty string or a number. Implementing
 * T__Store brings that interface's column-name constants into scope unqualified, and most setters
 * carry a @Column tag naming one of them. The id field carries Firestore's @DocumentId, so
 * converting a document into this class fills id from the document's ID. The only method with
 * logic is getTypeName, which derives a label from type and caches it.
 */
package me.quarero.lib.utils.models.store;

import com.google.firebase.firestore.DocumentId;
import com.peasx.app.droidglobal.http.query.Column;

import me.quarero.lib.utils.tbls.T__Store;

/**
 * Fields named id, userId, storeName and so on share their names with lowercase constants in
 * T__Store; inside this class the instance fields hide those constants, so refer to the constants
 * as T__Store.id and the like.
 */
public class Store implements T__Store {
    /**
     * Firestore writes the document ID into this field when a snapshot is converted to Store; the
     * empty-string default stays when an instance is built by hand.
     */
    @DocumentId
    String  id          = "";
    String  userId      = "";
    String  storeName   = "";
    String url = "";
    /**
     * Store kind code read by getTypeName: 1 to 4 map to a label, and the default 1 makes a new
     * Store read as Retailer.
     */
    int     type        = 1;
    /**
     * Holds the label last produced by getTypeName or given to setTypeName; it is overwritten
     * whenever type is 1 to 4.
     */
    String typeName     = "";

    String  categoryId      = "";
    String  category        = "";
    String description = "";
    String email = "";
    String  phoneNo     = "";
    String  whatsAppNo  = "";
    String  storeLogo   = "";
    String storeBanner  = "";
    String  address     = "";
    String  locality    = "";
    String  city        = "";
    String  state = "";
    String  zip         = "";
    String gst = "";
    String  term        = "";


    int     dBoyCount = 0;
    int itemCount = 0;
    int orderReceived = 0;
    int orderDelivered = 0;

    double rating = 0;
    long    lastActive  = 0;
    int     isActive    = 1;

    public String getId() {
        return id;
    }

    @Column(name = ID)
    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    @Column(name = USER_ID)
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStoreName() {
        return storeName;
    }

    @Column(name = STORE_NAME)
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategory() {
        return category;
    }

    @Column(name = CATEGORY)
    public void setCategory(String category) {
        this.category = category;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    @Column(name = PHONE_NO)
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    /**
     * The column name tagged here is STORE_LOGO, whose value in T__Store is IMAGE rather than a
     * name built from storeLogo.
     */
    @Column(name = STORE_LOGO)
    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getLocality() {
        return locality;
    }

    @Column(name = LOCALITY)
    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getCity() {
        return city;
    }

    @Column(name = CITY)
    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Column(name = ZIP)
    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getTerm() {
        return term;
    }

    @Column(name = TERM)
    public void setTerm(String term) {
        this.term = term;
    }

    public long getLastActive() {
        return lastActive;
    }

    @Column(name = LAST_ACTIVE)
    public void setLastActive(long lastActive) {
        this.lastActive = lastActive;
    }

    public int getIsActive() {
        return isActive;
    }

    @Column(name = IS_ACTIVE)
    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    @Column(name = DESCRIPTION)
    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = EMAIL)
    public void setEmail(String email) {
        this.email = email;
    }

    @Column(name = WHATSAPP_NO)
    public void setWhatsAppNo(String whatsAppNo) {
        this.whatsAppNo = whatsAppNo;
    }

    @Column(name = ADDRESS)
    public void setAddress(String address) {
        this.address = address;
    }

    @Column(name = GST)
    public void setGst(String gst) {
        this.gst = gst;
    }

    /**
     * The lowercase d after set and get matches the field name dBoyCount; keep getter and setter
     * spelled alike when renaming so the pair keep matching by name.
     */
    @Column(name = D_BOY)
    public void setdBoyCount(int dBoyCount) {
        this.dBoyCount = dBoyCount;
    }

    @Column(name = TOTAL_ITEM)
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Column(name = TYPE)
    public void setType(int type) {
        this.type = type;
    }

    @Column(name = RATING)
    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getWhatsAppNo() {
        return whatsAppNo;
    }

    public String getAddress() {
        return address;
    }

    public String getGst() {
        return gst;
    }

    public int getdBoyCount() {
        return dBoyCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getType() {
        return type;
    }

    public double getRating() {
        return rating;
    }

    /**
     * Derives the label from type and stores it in typeName before returning it: type 3 sets and
     * returns Distributor, while any value outside 1 to 4 leaves typeName alone, so the result is
     * whatever setTypeName last stored, or the empty default.
     */
    public String getTypeName() {

        // 1 = retailer, 2 = wholeseller, 3 = distributor, 4 = manufacturer
        switch (type){
            case 1: typeName = "Retailer"; break;
            case 2: typeName = "Wholeseller"; break;
            case 3: typeName = "Distributor"; break;
            case 4: typeName = "Menufacturer"; break;
        }

        return typeName;
    }

    /**
     * A value set here is replaced on the next getTypeName call whenever type is 1 to 4, so it
     * only survives for other codes.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getStoreBanner() {
        return storeBanner;
    }

    public void setStoreBanner(String storeBanner) {
        this.storeBanner = storeBanner;
    }

    public int getOrderReceived() {
        return orderReceived;
    }

    public void setOrderReceived(int orderReceived) {
        this.orderReceived = orderReceived;
    }

    public int getOrderDelivered() {
        return orderDelivered;
    }

    public void setOrderDelivered(int orderDelivered) {
        this.orderDelivered = orderDelivered;
    }
}
