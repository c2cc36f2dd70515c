/*
 * Last step of sign-in, opened with a phone number. It looks the user up again; if one is found,
 * it saves that user locally and restarts into FullScreen. If none is found, it adds a new user
 * holding that phone to the remote store, takes the new document id, saves the user locally and
 * restarts the same way. A failed lookup or add shows a retry message.
 */
package me.quarero.seller.users.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;

import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.users.db.J_Users;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.seller.R;
import me.quarero.seller.home.ui.FullScreen;

public class Sign_In_Finalize
        extends Fragment
        implements OnSuccessListener<QuerySnapshot>, OnFailureListener {

    View root;
    TextView l_message;
    ProgressBar progress;

    String phoneNo = "";
    Users users = new Users();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if(root==null){
            root = inflater.inflate(R.layout.sign_in_finalize,container,false);
            init();
        }
        return root;
    }

    private void init(){
        // Needs arguments that include phoneNo; both screens shown that open this one put it in.
        phoneNo = getArguments().getString("phoneNo");
        l_message = root.findViewById(R.id.l_message);
        progress = root.findViewById(R.id.progress);
        checkUser();
    }

    private void checkUser(){
        // Starts as soon as the view is built; this screen has no button to trigger it.
        new UserLoader().loadByPhone(phoneNo,this,this);
    }

    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        users = new J_Users().getUser(snapshots);
        if(! users.getId().isEmpty()){
            new Db_UserSave(getActivity()).setUsers(users).saveToLocal();
            reloadApp();
        }else {
            // A new user carries only the phone; its other fields keep whatever Users starts with.
            users.setPhone(phoneNo);
            saveUser();
        }
    }
    public void saveUser(){
        new Db_UserSave().addUser(users).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
            @Override
            public void onComplete(@NonNull Task<DocumentReference> t) {
                if (!t.isSuccessful()) {
                    // Sent to the same handler as a failed lookup, so both failures show the same
                    // message.
                    onFailure(t.getException());
                    return;
                }
                // The generated document id becomes the user's id before the local save, so the
                // local copy matches the remote document.
                users.setId(t.getResult().getId());
                new Db_UserSave(getActivity()).setUsers(users).saveToLocal();
                reloadApp();
            }
        });
    }
    @Override
    public void onFailure(@NonNull Exception e) {
        progress.setVisibility(View.INVISIBLE);
        l_message.setText("Sign in failed. Please try again");
    }

    public void reloadApp(){
        startActivity(new Intent(getActivity(), FullScreen.class));
        // Finishing this activity after starting FullScreen removes the sign-in screens from the
        // back history.
        getActivity().finish();

    }

}
