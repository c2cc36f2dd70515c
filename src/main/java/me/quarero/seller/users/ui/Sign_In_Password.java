/*
 * Sign-in step for a phone that already has an account. It compares the typed password with the
 * one passed in the arguments and, if they match, opens the finalize step with the phone number. A
 * mismatch shows a red message and keeps the screen open. No lookup happens here; the stored
 * password comes from the previous screen.
 */
package me.quarero.seller.users.ui;

import android.graphics.Color;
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

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.seller.R;

public class Sign_In_Password extends Fragment {

    View root;
    TextView l_message;
    EditText tf_password;
    Button btnSend;
    ProgressBar progress;


    String phoneNo = "";
    String password = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if(root==null){
            root = inflater.inflate(R.layout.sign_in_with_pass,container,false);
            init();
        }
        return root;
    }

    private void init(){

        Bundle bundle = getArguments();
        this.phoneNo = bundle.getString("phoneNo");
        // Both values come from the bundle that the phone lookup screen builds when it finds a
        // user.
        this.password = bundle.getString("password");

        l_message = root.findViewById(R.id.l_message);
        tf_password = root.findViewById(R.id.tf_password);
        progress = root.findViewById(R.id.progress);
        btnSend = root.findViewById(R.id.btn_next);

        // Cleared at the start so no placeholder text from the layout shows.
        l_message.setText("");
        setUIActions();

    }
    public void setUIActions(){

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPass();
            }
        });

    }

    private void checkPass(){

        // Exact string comparison: case and spaces count, and an empty entry matches only an empty
        // stored password.
        if(! tf_password.getText().toString().equals(password)){
            l_message.setTextColor(Color.RED);
            l_message.setText("Password does not match");
        }else {
            // Set back to black because an earlier failed attempt may have turned the label red.
            l_message.setTextColor(Color.BLACK);
            l_message.setText("Password matched. Please wait..");
            Bundle bundle = new Bundle();
            bundle.putString("phoneNo",phoneNo);
            new FragmentOpener(getActivity()).Open(new Sign_In_Finalize(),bundle);
        }
    }
}
