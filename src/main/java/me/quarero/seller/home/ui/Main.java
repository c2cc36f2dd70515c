/*
 * Builds the main activity after sign-in: it finds the drawer and its navigation view in the
 * layout, lets Drawer_Main handle the menu actions, puts Home in the fragment container through
 * FragmentOpener, then runs OnAppStart's start-up work.
 */
package me.quarero.seller.home.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.seller.R;
import me.quarero.seller.home.nav.Drawer_Main;
import me.quarero.seller.home.utils.OnAppStart;

/**
 * Main screen after sign-in: a drawer around the fragment container, which starts with Home.
 */
public class Main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the findViewById calls below only search inside
        // it.
        setContentView(R.layout.main);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navView = findViewById(R.id.nav_view);
        new Drawer_Main(this, drawer).setAction(navView);
        new FragmentOpener(this).Replace(new Home());
        new OnAppStart(this).start();
    }
}
