/*
 * First activity of the app. It checks for a network connection and shows either a progress bar or
 * a red no-connection message with a retry button. It then loads the stored user and hands over to
 * FullScreen, finishing itself so Back does not return here. Firebase is initialised in init after
 * the first check has run.
 */
package me.quarero.seller.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.peasx.app.droidglobal.http.connect.Internet;

import me.quarero.lib.users.db.UserLoader;
import me.quarero.seller.R;

public class AppStart extends AppCompatActivity {

    ProgressBar progress;

    Button btnRetry;

    TextView L_Message;

    /**
     * Holds the result of the latest network check made in toogleView.
     */
    boolean canProceed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        init();
    }

    private void init() {
        progress = findViewById(R.id.progress);
        btnRetry = findViewById(R.id.btn_retry);
        L_Message = findViewById(R.id.L_message);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canProceed = true;
                toogleView();
            }
        });
        toogleView();
        FirebaseApp.initializeApp(this);
    }

    /**
     * Runs on start and on each retry: re-checks the network, updates the view to match, then
     * calls moveToMain.
     */
    private void toogleView() {
        Internet internet = new Internet();
        canProceed = internet.hasNetwork(this);
        changeView(canProceed);
        moveToMain();
    }

    /**
     * Without network the retry button replaces the progress bar and a long toast repeats the
     * message; with network the button is hidden again, which matters after a successful retry.
     */
    private void changeView(boolean canProceed) {

        if (!canProceed) {
            btnRetry.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            L_Message.setText("No internet connection");
            L_Message.setTextColor(Color.RED);
            Toast.makeText(this, "Please check internert connection", Toast.LENGTH_LONG).show();

        } else {
            btnRetry.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            L_Message.setText("www.storefront.example");
            L_Message.setTextColor(Color.BLACK);
        }
    }

    private void moveToMain() {
        UserLoader userLoader = new UserLoader(this);
        userLoader.loadMyDetail();
        if (canProceed || !canProceed) {
            startActivity(new Intent(AppStart.this, FullScreen.class));
            AppStart.this.finish();
        }


    }


}
