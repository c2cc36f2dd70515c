/*
 * Signs the user out behind a confirmation dialog. On confirmation, it wipes every table of the
 * local AppDatabase, sets the static user to an empty Users, and saves that empty user locally.
 * One variant then runs a follow-up action supplied by the caller.
 */
package me.quarero.seller.users.ui;

import android.content.Context;

import com.peasx.app.droidglobal.ui.dialogs.ConfirmDialog;
import com.peasx.app.droidglobal.ui.dialogs.OnPressOK;

import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.utils.db.connect.AppDatabase;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;

public class SignOut {

    Context context;
    public SignOut(Context context){
        this.context = context;
    }

    /**
     * Resets all three places this code keeps the user: the database tables, the static copy and
     * the locally saved user.
     */
    private void removeData(){
        AppDatabase.getAppDatabase(context).clearAllTables();
        AppStatic.setUsers(new Users());
        new Db_UserSave(context).setUsers(new Users()).saveToLocal();
    }
    /**
     * The runnable is called only from the confirm action, after removeData has finished, so the
     * caller can navigate away knowing the data is already cleared.
     */
    public void out(final Runnable runnable) {
        new ConfirmDialog(context).setTitle("Sign out")
                .setBody("Do you really want to sign out.")
                .build("SIGN OUT", new OnPressOK() {
                    @Override
                    public void run() {
                        removeData();
                        runnable.run();
                    }
                }).show();
    }

    /**
     * Same dialog and clearing, but with no follow-up action, so the current screen stays as it
     * is.
     */
    public void out() {
        new ConfirmDialog(context).setTitle("Sign out")
                .setBody("Do you really want to sign out.")
                .build("SIGN OUT", new OnPressOK() {
                    @Override
                    public void run() {
                        removeData();
                    }
                }).show();
    }
}
