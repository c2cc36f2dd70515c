/*
 * Verifies a phone number by SMS code. It asks Firebase phone auth to verify the number, while a
 * once-a-second timer counts down on the label. When verification completes, the code from the
 * credential is stored and placed in the field. Pressing the button compares the field with that
 * code and, on a match, stops the timer and opens the finalize step. A failed verification, or the
 * end of the countdown, stops the timer and asks for manual entry or a retry.
 */
package me.quarero.seller.users.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.seller.R;

public class Sign_In_Verify extends Fragment {

    View root;
    TextView l_message;
    EditText tf_password;
    Button btnSend;
    ProgressBar progress;

    Users users = new Users();
    String phoneNo;
    // Set only by a completed verification: until then no code matches.
    String smsCode;
    Timer timer;
    TimerTask tTask;
    /**
     * Seconds shown on the label. Each tick shows the value and then decrements it, so a tick that
     * finds 0 ends the countdown.
     */
    int counter = 60;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if(root==null){
            root = inflater.inflate(R.layout.sign_in_otp_verify,container,false);
            init();
        }
        return root;
    }

    private void init(){
        phoneNo = getArguments().getString("phoneNo");
        l_message = root.findViewById(R.id.l_message);
        tf_password = root.findViewById(R.id.tf_password);
        progress = root.findViewById(R.id.progress);
        btnSend = root.findViewById(R.id.btn_next);

        // The countdown starts before the verification request, so the label shows 60 right away.
        runCounter();
        verify();
        setUIActions();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The counter's thread reaches the activity, which is gone once this screen is.
        if(timer!=null){
            timer.cancel();
        }
    }

    private void verify(){

        // The number is taken as entered and prefixed with +91; the 60-second timeout equals the
        // countdown's starting value.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+91"+phoneNo,
                60,
                TimeUnit.SECONDS,
                getActivity(),
                new Verification());

    }
    public void setUIActions(){
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty check comes first so a blank field gets its own message.
                if(tf_password.getText().toString().isEmpty()){
                    l_message.setText("Code cannot be empty");
                }else if(! tf_password.getText().toString().equals(smsCode)){
                    l_message.setText("Code does not match");
                }else {
                    // Both are stopped before leaving, so no more ticks post label updates for
                    // this screen.
                    if(timer!=null){
                        timer.cancel();
                    }
                    if(tTask!=null){
                        tTask.cancel();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNo",phoneNo);
                    new FragmentOpener(getActivity()).Open(new Sign_In_Finalize(),bundle);
                }

            }
        });

    }
    private void runCounter(){
        tTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the label update is posted to the
                // UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCounter();
                    }
                });
            }
        };
        timer = new Timer();
        // The first tick runs immediately and then one every 1000 ms.
        timer.scheduleAtFixedRate(tTask,0,1000);

    }

    private void showCounter(){

        // For example, from 60 the ticks show 60 down to 1 over about a minute; the 61st tick
        // finds 0, shows the failure text and cancels the timer.
        if(counter<=0){
            l_message.setText("Auto verification failed. Enter code manually or retry");
            if(timer!=null){
                timer.cancel();
            }
            if(tTask!=null){
                tTask.cancel();
            }
        }else {
            l_message.setText("Verifying in "+counter+" seconds");
            counter--;
        }

    }
    private void verifiedOK(){

        tf_password.setText(smsCode);
        l_message.setText("Phone number verified successfully.");

    }

    class Verification extends PhoneAuthProvider.OnVerificationStateChangedCallbacks{

        @Override
        public void onVerificationCompleted(final PhoneAuthCredential phoneAuthCredential) {
            // Posted to the UI thread because it writes smsCode and the views that the click
            // handler reads.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    smsCode = phoneAuthCredential.getSmsCode();
                    verifiedOK();
                }
            });
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Zeroing the counter makes the next tick show the failure message and stop the timer.
            counter = 0;
        }
    }
}
