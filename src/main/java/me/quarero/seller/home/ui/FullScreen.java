/*
 * Hosts the fragment container and fills it with AppConfig, which then replaces itself with the
 * screen that the user's sign-in and store state calls for.
 */
package me.quarero.seller.home.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.seller.R;

public class FullScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        new FragmentOpener(this).Replace(new AppConfig());
    }
}
