package me.quarero.lib.utils.db.localdata;

import android.content.Context;

import me.quarero.lib.utils.db.connect.AppDatabase;

/**
 * Numbered text slots kept in AppDatabase, so signing out (clearAllTables) empties them all.
 */
public class DataManager {

    LocalDataDao dao;

    public DataManager(Context context) {
        dao = AppDatabase.getAppDatabase(context).localDataDao();
    }

    public void save(int slot, String value) {
        LocalData data = new LocalData();
        data.slot = slot;
        data.value = value;
        dao.insert(data);
    }

    /**
     * An empty string when the slot was never saved.
     */
    public String get(int slot) {
        LocalData data = dao.get(slot);
        return data == null ? "" : data.value;
    }
}
