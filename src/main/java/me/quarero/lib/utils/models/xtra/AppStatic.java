/*
 * Process-wide holder for the current Users record, created empty on first read if never set;
 * AppObserver reads and writes it.
 */
package me.quarero.lib.utils.models.xtra;

public class AppStatic {

    public static Users users ;

    public static Users getUsers() {

        if (users == null) {
            users = new Users();
        }
        return users;
    }

    public static void setUsers(Users users) {
        AppStatic.users = users;
    }

    public static int APP_VERSION = 210118;

}
