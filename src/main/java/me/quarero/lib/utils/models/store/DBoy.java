package me.quarero.lib.utils.models.store;

import com.google.firebase.firestore.DocumentId;
import com.peasx.app.droidglobal.http.query.Column;

/**
 * A store's delivery person (collection "DBoys"). The staff id is the document id. The setters
 * carry the keys of the JSON rows that JParser reads.
 */
public class DBoy {

    @DocumentId
    String staffId   = "";
    String dboyName  = "";
    String dboyPhone = "";
    String dboyImage = "";

    public String getStaffId() {
        return staffId;
    }

    @Column(name = "ID")
    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getDboyName() {
        return dboyName;
    }

    @Column(name = "NAME")
    public void setDboyName(String dboyName) {
        this.dboyName = dboyName;
    }

    public String getDboyPhone() {
        return dboyPhone;
    }

    @Column(name = "PHONE_NO")
    public void setDboyPhone(String dboyPhone) {
        this.dboyPhone = dboyPhone;
    }

    public String getDboyImage() {
        return dboyImage;
    }

    @Column(name = "IMAGE")
    public void setDboyImage(String dboyImage) {
        this.dboyImage = dboyImage;
    }
}
