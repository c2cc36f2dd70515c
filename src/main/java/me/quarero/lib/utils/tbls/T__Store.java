/*
 * Names the STORE table and its column keys in upper case, then lists Store's bean property names
 * in lower camel case, so queries and Store's @Column tags draw on one set of strings.
 */
package me.quarero.lib.utils.tbls;

public interface T__Store {

    String TBL_STORE = "STORE";

    String ID = "ID";
    String USER_ID = "USER_ID";
    String STORE_NAME = "STORE_NAME";
    String TYPE = "TYPE";
    String CATEGORY = "CATEGORY";
    String PHONE_NO = "PHONE_NO";
    String LOCALITY = "LOCALITY";
    String CITY = "CITY";
    String ZIP = "ZIP";
    String TERM = "TERM";
    String LAST_ACTIVE = "LAST_ACTIVE";

    String IS_ACTIVE = "IS_ACTIVE";


    String DESCRIPTION = "DESCRIPTION";
    String EMAIL = "EMAIL";
    String WHATSAPP_NO = "WHATSAPP_NO";
    String ADDRESS = "ADDRESS";
    String GST = "GST";
    /**
     * The logo column is stored under IMAGE, so this constant's name and its value differ.
     */
    String STORE_LOGO = "IMAGE";
    String D_BOY = "D_BOY";
    String TOTAL_ITEM = "TOTAL_ITEM";
    String RATING = "RATING";


    /**
     * Each value here equals the spelling of a Store field, for code that addresses fields by
     * property name; Store's own fields hide these constants inside that class.
     */
    String id = "id";
    String userId = "userId";
    String storeName = "storeName";
    String type = "type";
    String category = "category";
    String phoneNo = "phoneNo";
    String locality = "locality";
    String city = "city";
    String zip = "zip";
    String term = "term";
    String lastActive = "lastActive";
    String description = "description";
    String email = "email";
    String address = "address";
    String gst = "gst";
    String storeLogo = "storeLogo";
    String storeBanner = "storeBanner";
    String dBoyCount = "dBoyCount";
    String itemCount = "itemCount";
    String rating = "rating";
    String typeName = "typeName";
    String url = "url";

    String whatsAppNo = "whatsAppNo";
    String categoryId = "categoryId";
    String orderReceived = "orderReceived";
    String orderDelivered = "orderDelivered";




}
