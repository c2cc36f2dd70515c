/*
 * Reads and writes LocalData rows by slot number.
 */
package me.quarero.lib.utils.db.localdata;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface LocalDataDao {

    /**
     * REPLACE makes insert overwrite a slot that already has a row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LocalData data);

    @Query("SELECT * FROM LocalData WHERE slot = :slot")
    LocalData get(int slot);
}
