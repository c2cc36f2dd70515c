/*
 * Handles taps in the navigation drawer: each known menu item opens a fresh Home, UserProfiles or
 * StoreDetail fragment through FragmentOpener, then the drawer closes. Build it with the activity
 * and drawer, then call setAction on the NavigationView, since only that call registers the
 * listener.
 */
package me.quarero.seller.home.nav;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.seller.R;
import me.quarero.seller.home.ui.Home;
import me.quarero.seller.store.ui.StoreDetail;
import me.quarero.seller.users.ui.UserProfiles;

public class Drawer_Main implements NavigationView.OnNavigationItemSelectedListener {

    Activity activity;
    NavigationView navView;
    DrawerLayout drawerLayout;
    Context context;

    public Drawer_Main(Activity activity, DrawerLayout mDrawerLayout) {
        this.activity = activity;
        this.context = activity;
        this.drawerLayout = mDrawerLayout;
    }

    /**
     * The view is used only to register this listener; the navView field stays unset.
     */
    public void setAction(NavigationView navView) {
        navView.setNavigationItemSelectedListener(this);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home: {
                new FragmentOpener(context).Open(new Home());
                break;
            }

            case R.id.nav_profile: {
                new FragmentOpener(context).Open(new UserProfiles());
                break;
            }


            case R.id.nav_my_store: {
                new FragmentOpener(context).Open(new StoreDetail());
                break;
            }
        }
        // Runs for every item, including ids not in the switch, so any tap closes the drawer from
        // the start edge.
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning false tells NavigationView not to show the tapped item as selected.
        return false;
    }
}
