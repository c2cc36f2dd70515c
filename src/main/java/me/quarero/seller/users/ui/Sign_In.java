/*
 * First step of sign-in: it takes a 10-character phone number, looks up a user with that phone,
 * and picks the next screen. If the lookup returns a user with a non-empty id, the password screen
 * opens with the phone and that user's stored password. Otherwise sign-up opens with just the
 * phone. The fragment receives the lookup's own success and failure callbacks, and both re-enable
 * the button and hide the progress bar.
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

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.lib.users.db.J_Users;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.seller.R;

public class Sign_In
        extends Fragment
        implements OnSuccessListener<QuerySnapshot>, OnFailureListener {

    View root;
    TextView l_message;
    EditText tf_PhoneNo;
    Button btnSend;
    ProgressBar progress;

    /**
     * Replaced by the lookup result in onSuccess.
     */
    Users users = new Users();
    String phoneNo = "";
    String password = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if (root == null){
            root = inflater.inflate(R.layout.sign_in,container,false);
            init();
        }
        return root;
    }

    private void init(){
        l_message = root.findViewById(R.id.l_message);
        tf_PhoneNo = root.findViewById(R.id.phone);
        progress = root.findViewById(R.id.progress);

        btnSend = root.findViewById(R.id.btn_next);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNo = tf_PhoneNo.getText().toString();
                // Any other length is ignored without a message, and no lookup starts.
                if(phoneNo.length()!=10){ return; }

                checkUser();
            }
        });
    }
    private void checkUser(){

        // Disabled during the lookup so a second tap cannot start another query; both callbacks
        // turn it back on.
        btnSend.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        new UserLoader().loadByPhone(phoneNo,this,this);

    }


    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        btnSend.setEnabled(true);
        progress.setVisibility(View.INVISIBLE);
        users = new J_Users().getUser(snapshots);
        // The choice rests only on the returned user's id: non-empty means an existing account.
        if(! users.getId().isEmpty()){
            password = users.getPassword();
            Bundle bundle = new Bundle();
            bundle.putString("phoneNo",phoneNo);
            bundle.putString("password",password);
            new FragmentOpener(getActivity()).Open(new Sign_In_Password(),bundle);
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("phoneNo",phoneNo);
            new FragmentOpener(getActivity()).Open(new Sign_Up(),bundle);
        }
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        btnSend.setEnabled(true);
        progress.setVisibility(View.INVISIBLE);
        // The button is live again, so the user can retry with the same number or a new one.
        l_message.setText("Cannot check the number. Retry");
    }
}
