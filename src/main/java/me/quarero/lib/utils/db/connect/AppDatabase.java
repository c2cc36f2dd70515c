package me.quarero.lib.utils.db.connect;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import me.quarero.lib.utils.db.localdata.LocalData;
import me.quarero.lib.utils.db.localdata.LocalDataDao;

/**
 * The app's local database. Main-thread queries are allowed: the slots are tiny and SignOut
 * clears the tables from a dialog button.
 */
@Database(entities = {LocalData.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;

    public abstract LocalDataDao localDataDao();

    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_data.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }
}
