/*
 * Contact-only version of the store edit screen: it shows and edits the email, phone and WhatsApp
 * number of the store held in the activity-scoped AppObserver. The view is built once, and the
 * fields follow that LiveData. Saving applies the field text to a copy and checks the phone
 * length. If that passes, it sends a contact update, caches the JSON locally, publishes the copy
 * and pops the back stack.
 */
package me.quarero.seller.store.ui;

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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

import me.quarero.lib.store.db.Db_MyStore_Save;
import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.seller.R;

public class Store_Update_Contact extends Fragment {

    Store store;
    AppObserver observer;
    View root;
    EditText tf_email,tf_phone_no,tf_whatsapp_no;
    Button btn_save;
    ProgressBar progress;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and wiring happen only on first creation, so a return from the back stack
        // reuses the same view and listeners.
        if(root==null){
            root = inflater.inflate(R.layout.store_update_contact,container,false);
            init();
        }
        return root;
    }

    private void init(){
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        // Must be non-null here, because setData reads its fields straight away.
        store= observer.getMyStore().getValue();
        FragmentTitle.change(getActivity(),"Update Store");

        tf_email = root.findViewById(R.id.tf_email);
        tf_phone_no = root.findViewById(R.id.tf_phone_no);
        tf_whatsapp_no = root.findViewById(R.id.tf_whatsapp_no);
        btn_save = root.findViewById(R.id.btn_save);
        progress = root.findViewById(R.id.progress);

        setData();
        setActions();
    }

    private void setData(){
        tf_phone_no.setText(store.getPhoneNo());
        tf_whatsapp_no.setText(store.getWhatsAppNo());
        tf_email.setText(store.getEmail());
    }
    private void setActions(){
        // Any change to the shared store, including the one this screen publishes on save, refills
        // the three fields while the fragment is active.
        observer.getMyStore().observe(this, new Observer<Store>() {
            @Override
            public void onChanged(Store updated_store) {
                store = updated_store;
                setData();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }
    private void save(){
        // The edits go to a copy, so a refused save leaves the shared store as it was.
        store = new Gson().fromJson(new Gson().toJson(store), Store.class);
        store.setEmail(tf_email.getText().toString());
        store.setPhoneNo(tf_phone_no.getText().toString());
        store.setWhatsAppNo(tf_whatsapp_no.getText().toString());

        // Only the phone number is checked; the email and WhatsApp number may be left empty.
        if(! savable()){ return; }

        progress.setVisibility(View.VISIBLE);
        // Stops a second tap from starting another save before the screen is popped.
        btn_save.setEnabled(false);

        // Only the contact update goes to the database here. The full copy, with name and address
        // unchanged, goes to the local cache and to the observer.
        new Db_MyStore_Save().updateContact(store);
        Gson gson = new Gson();
        String my_store_json = gson.toJson(store);
        // slot 3 holds the cached store JSON
        new DataManager(getActivity()).save(3,my_store_json);
        observer.getMyStore().setValue(store);

        getActivity().getSupportFragmentManager().popBackStack();
    }
    /**
     * The length must be exactly 10. For example, '9876543210' passes, while '987654321' (9
     * characters) shows the error.
     */
    private boolean savable(){

        if(store.getPhoneNo().length()!=10){
            showErr("Phone number is incorrect");
            return false;
        }
        return true;
    }
    private void showErr(String msg){
        Toast toast = Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
