package me.quarero.seller.store.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.seller.R;

/**
 * Banner that shows the first missing part of the store setup, with a button leading to where it
 * can be completed.
 */
public class Store_Notification extends Fragment {
View root;
TextView l_headline,l_notification;
LinearLayout layout_root;
Button btn_action;
AppObserver observer;
/**
 * Holds one of the ERR_ codes below. The value 0 hides the banner.
 */
private int error=0;
private static final int ERR_CATEGORY_NOT_FOUND=1;
private static final int ERR_CITY_NOT_FOUND =2;
private static final int ERR_ADDRESS_NOT_FOUND =3;
private static final int ERR_PHONE_NO_NOT_FOUND =4;
private static final int ERR_LOGO_NOT_FOUND =5;
private static final int ERR_ITEM_NOT_FOUND =6;



Store myStore=new Store();

    public Store_Notification() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null){
            root = inflater.inflate(R.layout.store_notification,container,false);
            init();
        }
        return root;
    }

    private void init(){
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        myStore = observer.getMyStore().getValue();
        layout_root = root.findViewById(R.id.layout_root);
        l_headline = root.findViewById(R.id.l_headline);
        l_notification = root.findViewById(R.id.l_notification);
        btn_action = root.findViewById(R.id.btn_action);

        checkError();
        setAction();
    }

    private void setVisibility(){
        layout_root.setVisibility(error>0?LinearLayout.VISIBLE:LinearLayout.GONE);
    }

    private void setErr(String headline,String msg,String btnAction){
        l_headline.setText(headline);
        l_notification.setText(msg);
        btn_action.setText(btnAction);
    }

    private void checkError(){
        // Checked in the order address, category, city. Only the first missing item is shown,
        // because each branch returns before the later checks.
        if (myStore.getAddress().isEmpty()){
            error= ERR_ADDRESS_NOT_FOUND;
            setErr("Action Requires","Your store setup is incomplete. Please make sure you have entered all necessary information.","Complete Setup");
            setVisibility();
            return;
        }

        if (myStore.getCategory().isEmpty()){
            error = ERR_CATEGORY_NOT_FOUND;
            setErr("Action Requires","You have not mentioned your store category.","Setup Category");
            setVisibility();
            return;
        }

        if (myStore.getCity().isEmpty()){
            error = ERR_CITY_NOT_FOUND;
            setErr("Action Requires","You have not mentioned your city. City is required, so that you become visible to your customers.","Add City");
            setVisibility();
            return;
        }

        error = 0;
        setVisibility();


    }

    private void setAction(){
        btn_action.setOnClickListener(v->openFragment());

        // Runs the checks again whenever the shared store changes, for example after
        // Store_Category_Create sets a category. This fragment is the owner, so the observer goes
        // when the banner is replaced.
        observer.getMyStore().observe(this, new Observer<Store>() {
            @Override
            public void onChanged(Store s) {
                myStore=s;
                checkError();
            }
        });

    }

    private void openFragment(){
        // Only the address and category codes have a destination. For any other code, the click
        // does nothing.
        switch (error){
            case ERR_CATEGORY_NOT_FOUND:
                new FragmentOpener(getActivity()).OpenDialog(new Store_Category());
                break;

            case ERR_ADDRESS_NOT_FOUND:
                new FragmentOpener(getActivity()).Open(new Store_Update());
                break;
        }
    }


}
