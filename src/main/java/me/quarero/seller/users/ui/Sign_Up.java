/*
 * Lets a user set a password for a phone number passed in the fragment arguments under "phoneNo",
 * and saves both through Db_UserSave. The register button validates the form, locks it while the
 * save task runs, then shows the outcome and, on success, opens Sign_In_Finalize with the same
 * arguments. The view is inflated and wired once per fragment instance, and later onCreateView
 * calls reuse it.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.seller.R;

public class Sign_Up extends Fragment {

    /**
     * Kept across view recreations, so init, and with it the arguments read, runs only once per
     * fragment instance.
     */
    View root;
    Button btn_register;
    EditText tf_password, tf_password2;
    ProgressBar progress;
    TextView l_message;

    String phoneNo = "";
    /**
     * One object reused for every attempt; register overwrites its phone and password before each
     * save.
     */
    Users users = new Users();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.sign_in_register, container, false);
            init();
        }
        return root;
    }

    private void init() {
        // Expects the fragment to have been given arguments holding a "phoneNo" string before it
        // is shown.
        phoneNo = getArguments().getString("phoneNo");
        tf_password = root.findViewById(R.id.tf_password);
        tf_password2 = root.findViewById(R.id.tf_password2);
        btn_register = root.findViewById(R.id.btn_register);
        progress = root.findViewById(R.id.progress);
        l_message = root.findViewById(R.id.l_message);
        setActions();
    }

    private void setActions() {
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
    }

    /**
     * Runs only after savable passes, and disables the button until the save task completes, so a
     * second tap cannot start a parallel save.
     */
    private void register() {
        if (!savable()) {
            return;
        }
        // The message argument is not shown while in progress; the label always reads "Please
        // wait..." in this branch.
        inProgress(true, "...");

        users.setPhone(phoneNo);
        users.setPassword(tf_password.getText().toString());

        new Db_UserSave()
                .addUser(users)
                .addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentReference> t) {
                        inProgress(false, t.isSuccessful() ? "Registration successfull." : "Registration failed. Retry");
                        // Forwards the same arguments, so the next screen still receives phoneNo.
                        if (t.isSuccessful()) new FragmentOpener(getActivity()).Open(new Sign_In_Finalize(), getArguments());
                    }
                });

    }

    /**
     * A phone number that is not exactly ten characters fails quietly: for "98765" this returns
     * false and the label keeps its old text. Only the mismatch case writes a message. Two empty
     * password fields compare equal and pass.
     */
    private boolean savable() {
        if (phoneNo.length() != 10) {

            return false;
        }

        if (!tf_password.getText().toString().equals(tf_password2.getText().toString())) {
            l_message.setText("Password does not match");
            return false;
        }
        return true;
    }

    /**
     * Toggles between a locked waiting state and an unlocked state that shows the given result
     * message.
     */
    private void inProgress(boolean inProg, String message) {
        if (inProg) {
            progress.setVisibility(View.VISIBLE);
            l_message.setVisibility(View.VISIBLE);
            l_message.setText("Please wait...");
            btn_register.setEnabled(false);
        } else {
            progress.setVisibility(View.INVISIBLE);
            l_message.setVisibility(View.VISIBLE);
            l_message.setText(message);
            btn_register.setEnabled(true);
        }
    }
}
