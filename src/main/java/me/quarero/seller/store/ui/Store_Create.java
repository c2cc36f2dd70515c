package me.quarero.seller.store.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import me.quarero.lib.store.db.Db_MyStore_Save;
import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.seller.R;
import me.quarero.seller.home.ui.FullScreen;

/**
 * First-run screen that creates the user's store. It then records the store id on the user and
 * moves on to FullScreen.
 */
public class Store_Create extends Fragment implements OnSuccessListener<DocumentReference>, OnFailureListener {
View root;
EditText tf_store_name;
Button btn_save;
Store store=new Store();
ProgressBar progress;
Users users=new Users();

    public Store_Create() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null){
            root = inflater.inflate(R.layout.store_create,container,false);
            init();
        }
        return root;
    }

    private void init(){

        tf_store_name = root.findViewById(R.id.tf_store_name);
        btn_save = root.findViewById(R.id.btn_save);
        progress=root.findViewById(R.id.progress);
        setActions();

    }

    private void setActions(){
        btn_save.setOnClickListener(v->save());
    }

    private void save(){
        // AppStatic must already hold the signed-in user, because the owner id is read from there.
        store.setUserId(AppStatic.getUsers().getId());
        store.setStoreName(tf_store_name.getText().toString());
        if (!savable()) {
            return;
        }
        progress.setVisibility(ProgressBar.VISIBLE);
        // The button stays disabled until onFailure, so the store cannot be submitted twice.
        btn_save.setEnabled(false);
        new Db_MyStore_Save().save(store,this,this);
    }

    private boolean savable() {
        if (store.getStoreName().isEmpty()) {
            showErr("Store name cannot be empty");
             return false;
        }
        return true;
    }

    private void showErr(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        progress.setVisibility(ProgressBar.GONE);
        btn_save.setEnabled(true);
        showErr("Cannot create a store. Unknown error.");
    }


    @Override
    public void onSuccess(DocumentReference documentReference) {
        // The saved document is read back to get its generated id.
        documentReference.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                String id = documentSnapshot.getId();
                store.setId(id);
                // Replaces the placeholder Users with the shared AppStatic user, so setting the
                // store id also changes that shared object.
                users = AppStatic.getUsers();
                users.setStoreId(id);

                // User and store are saved locally before the remote store-id update. The activity
                // is then replaced by FullScreen and finished, so Back does not return here.
                new Db_UserSave(getActivity()).setUsers(users).saveToLocal();
                new Db_MyStore_Save().saveToLocal(getActivity(),store);
                new Db_UserSave().saveStoreId(users);
                startActivity(new Intent(getActivity(), FullScreen.class));
                getActivity().finish();

            }
        }).addOnFailureListener(this);
    }
}
