package me.quarero.seller.store.ui;

import android.app.Dialog;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import me.quarero.lib.store.db.Db_MyStore_Save;
import me.quarero.lib.store.db.Db_StoreCategory;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.store.StoreCategory;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.seller.R;

/**
 * Dialog that creates a store category and links it to the current store. It is its own success
 * and failure listener for the save.
 */
public class Store_Category_Create extends DialogFragment implements OnSuccessListener<DocumentReference>, OnFailureListener {
Button btn_ok,btn_cancel;
View root;
Store store;
StoreCategory category=new StoreCategory();
AppObserver observer;
ProgressBar progress;

EditText et_cat_name;

    public Store_Category_Create() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only once. A later onCreateView on the same instance
        // returns the kept view without running init again.
        if (null == root){
            root = inflater.inflate(R.layout.store_category_add,container,false);
            init();
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width, height fitted to the content, pinned to the top of the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.TOP);
        }
    }

    private void init(){
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
       // Takes the store held by the activity-scoped AppObserver when the view is created. The
       // success handler later changes and republishes this same object.
       store = observer.getMyStore().getValue();
        et_cat_name = root.findViewById(R.id.et_cat_name);
        btn_ok = root.findViewById(R.id.btn_ok);
        btn_cancel = root.findViewById(R.id.btn_cancel);
        progress=root.findViewById(R.id.progress);

       setActions();

    }

    private void setActions(){
        btn_ok.setOnClickListener(v->save());
        btn_cancel.setOnClickListener(v->getDialog().dismiss());
    }

    private void save(){
        // Both the name and the display name come from the one field. The text is not trimmed, so
        // input made only of spaces passes the check below.
        category.setCategoryName(et_cat_name.getText().toString());
        category.setDisplayName(et_cat_name.getText().toString());
        if (!savable()) {
            return;
        }
        // The button stays disabled until onFailure re-enables it, so a second tap cannot start a
        // second save.
        progress.setVisibility(ProgressBar.VISIBLE);
        btn_ok.setEnabled(false);
        new Db_StoreCategory().save(category,this,this);
    }

    private boolean savable() {
        if (category.getCategoryName().isEmpty()) {
            showErr("Category cannot be empty");
             return false;
        }
        return true;
    }

    private void showErr(String msg) {
        // The view gives the context: Cancel may have closed the dialog before the save answers.
        Toast toast = Toast.makeText(root.getContext(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        progress.setVisibility(ProgressBar.GONE);
        btn_ok.setEnabled(true);
        showErr("Cannot create a store. Unknown error.");
    }

    @Override
    public void onSuccess(DocumentReference documentReference) {
        // The new document is read back to get its id before the store is updated.
        documentReference.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                String id = documentSnapshot.getId();
                store.setCategoryId(id);
                store.setCategory(category.getCategoryName());
                // The store is published to the observer first, so observers such as
                // Store_Notification re-check it. It is then saved locally and the category is
                // updated remotely.
                observer.getMyStore().setValue(store);
                // The dialog may already be closed by Cancel, so its view gives the context.
                new Db_MyStore_Save().saveToLocal(root.getContext(),store);
                new Db_MyStore_Save().updateCategory(store);
                dismiss();
            }
        }).addOnFailureListener(this);
    }


}
