/*
 * Read-only view of one order line: only getters are exposed, and every field starts as an empty
 * string or zero, so a field that was never filled reads as blank or 0 rather than null.
 */
package me.quarero.lib.utils.models.order;

/**
 * Firestore-mapped line of an order (collection "OrderItems"); masterId is the order's id.
 */
public class OrderItem {

    String masterId         = "";
    String itemName         = "";
    String itemDescription  = "";
    double itemPrice        = 0;
    int qnty                = 0;
    double totalAmount      = 0;

    public String getItemName() {
        return itemName;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public int getQnty() {
        return qnty;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
