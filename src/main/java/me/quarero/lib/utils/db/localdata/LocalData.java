package me.quarero.lib.utils.db.localdata;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One slot of DataManager: 1 the signed-in user, 2 the store-not-found mark, 3 the store (JSON).
 */
@Entity
public class LocalData {

    @PrimaryKey
    public int slot;

    public String value;
}
