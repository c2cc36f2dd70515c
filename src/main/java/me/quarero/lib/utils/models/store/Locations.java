package me.quarero.lib.utils.models.store;

/**
 * A place where a store is (collection "Locations").
 */
public class Locations {

    String city  = "";
    String state = "";

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }
}
