/*
 * Runs two start-up tasks in order when start is called: records the user's last-active time
 * through Db_UserSave, then asks FCMToken for the messaging token using the given activity as
 * context.
 */
package me.quarero.seller.home.utils;

import android.app.Activity;
import android.content.Context;

import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.utils.fire.FCMToken;

public class OnAppStart {

    Context context;

    public OnAppStart(Activity context) {
        this.context = context;
    }

    public void start() {
        updateLastVisit();
        saveFCM();
    }

    private void updateLastVisit() {
        new Db_UserSave().updateLastActive();

    }

    private void saveFCM() {
        new FCMToken(context).getToken();
    }

}
