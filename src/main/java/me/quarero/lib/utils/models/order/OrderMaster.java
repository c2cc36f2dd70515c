/*
 * Holds one order: the buyer's contact and delivery address, the assigned delivery person, a
 * status with three timestamps, and the money amounts. Only the delivery person's fields, note,
 * status, acceptedOn and deliveredOn have setters, so these are the parts a caller can change on
 * an order it already holds; everything else is read back through getters. Every field starts as
 * an empty string or zero, so no getter returns null for a fresh object.
 */
package me.quarero.lib.utils.models.order;

import com.google.firebase.firestore.DocumentId;

/**
 * Firestore-mapped order (collection "Orders"). Status codes are StatusCodes.OrderStatus; the
 * times are milliseconds.
 */
public class OrderMaster {

    @DocumentId
    String id               = "";
    String storeId          = "";
    String userName         = "";
    String userPhone        = "";
    String userImage        = "";
    String address          = "";
    String landmark         = "";
    String city             = "";
    String zip              = "";
    String altContactPhone  = "";
    /**
     * The delivery person's id, name and phone are copied into the order itself, so showing them
     * needs no second read; each of the three has its own setter.
     */
    String dboyId           = "";
    String dboyName         = "";
    String dboyPhoneNo      = "";
    String note             = "";

    /**
     * status starts at 0 until it is set or read in.
     */
    int status              = 0;
    long placedOn           = 0;
    /**
     * acceptedOn and deliveredOn start at 0 and can be set later, so a 0 is what an order shows
     * before its setter is called; placedOn has no setter.
     */
    long acceptedOn         = 0;
    long deliveredOn        = 0;

    /**
     * The amounts are doubles, and this class computes none of them, so grandTotal is whatever
     * value was stored with the order.
     */
    double sumTotalAmount       = 0;
    double fixedShippingCharge  = 0;
    double extraCharge          = 0;
    double discountAmount       = 0;
    double grandTotal           = 0;
    double sumShippingCharge    = 0;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getAddress() {
        return address;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }

    public String getAltContactPhone() {
        return altContactPhone;
    }

    public String getDboyId() {
        return dboyId;
    }

    public void setDboyId(String dboyId) {
        this.dboyId = dboyId;
    }

    public String getDboyName() {
        return dboyName;
    }

    public void setDboyName(String dboyName) {
        this.dboyName = dboyName;
    }

    public String getDboyPhoneNo() {
        return dboyPhoneNo;
    }

    public void setDboyPhoneNo(String dboyPhoneNo) {
        this.dboyPhoneNo = dboyPhoneNo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getPlacedOn() {
        return placedOn;
    }

    public long getAcceptedOn() {
        return acceptedOn;
    }

    public void setAcceptedOn(long acceptedOn) {
        this.acceptedOn = acceptedOn;
    }

    public long getDeliveredOn() {
        return deliveredOn;
    }

    public void setDeliveredOn(long deliveredOn) {
        this.deliveredOn = deliveredOn;
    }

    public double getSumTotalAmount() {
        return sumTotalAmount;
    }

    public double getFixedShippingCharge() {
        return fixedShippingCharge;
    }

    public double getExtraCharge() {
        return extraCharge;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public double getSumShippingCharge() {
        return sumShippingCharge;
    }
}
