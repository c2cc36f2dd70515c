/*
 * Shows the current store's profile, taken from the activity-scoped AppObserver, and offers
 * actions to edit it, share it, change its logo and sign out. The view is built once. init reads
 * the store, fills the fields with updateUI, and then setAction registers an observer that runs
 * updateUI again whenever the shared store value changes. A new value, such as the one
 * Store_Category sets, therefore appears here without reopening. The options menu repeats the edit
 * and logo screens and adds sharing a text link and signing out, which restarts at AppStart.
 */
package me.quarero.seller.store.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.uiutils.PicassoSetter;
import me.quarero.seller.R;
import me.quarero.seller.home.ui.AppStart;
import me.quarero.seller.users.ui.SignOut;

public class StoreDetail extends Fragment {

    View root;
    /**
     * An empty store until init replaces it with the shared value. Each observed change then
     * replaces it again.
     */
    Store myStore = new Store();
    AppObserver observer;

    ImageView img_profile_image;
    TextView l_business, l_url, l_category, l_address, l_phone_no, l_whatsapp_no, l_email;
    ImageButton btn_category, btn_address, btn_contact;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (root == null)
        {
            root = inflater.inflate(R.layout.store_detail, container, false);
            init();
        }
        // Set on every onCreateView, not just the first, so the title is restored when the
        // fragment comes back from the back stack.
        FragmentTitle.change(getActivity(), "Store Detail");
        return root;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_store_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each handled item breaks out to the super call, so the method always returns the
        // superclass's result.
        switch (item.getItemId())
        {
            case R.id.menu_update_store:
                new FragmentOpener(getActivity()).Open(new Store_Update());
                break;
            case R.id.menu_share_store:
                shareStore();
                break;
            case R.id.menu_update_logo:
                new FragmentOpener(getActivity()).Open(new Store_Logo());
                break;
            case R.id.menu_sign_out:
                // The runnable is passed to SignOut. When it runs, it starts AppStart and then
                // finishes the current activity.
                new SignOut(getActivity()).out(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), AppStart.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void init(){

        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        // updateUI reads this store's fields and id right away, so the shared value must already
        // be set when this screen opens.
        myStore = observer.getMyStore().getValue();

        img_profile_image = root.findViewById(R.id.img_profile_image);

        l_business = root.findViewById(R.id.l_business);
        l_url = root.findViewById(R.id.l_url);
        l_category = root.findViewById(R.id.l_category);
        l_address = root.findViewById(R.id.l_address);
        l_phone_no = root.findViewById(R.id.l_phone_no);
        l_whatsapp_no = root.findViewById(R.id.l_whatsapp_no);
        l_email = root.findViewById(R.id.l_email);

        btn_category = root.findViewById(R.id.btn_category);
        btn_address = root.findViewById(R.id.btn_address);
        btn_contact = root.findViewById(R.id.btn_contact);

        updateUI();
        setAction();

    }

    private void updateUI(){
        l_business.setText(myStore.getStoreName());
        l_category.setText(myStore.getCategory());
        // Joins the parts as "address, city zip". For example, "1 Main St", "Springfield" and
        // "12345" give "1 Main St, Springfield 12345".
        l_address.setText(myStore.getAddress() + ", " + myStore.getCity() + " " + myStore.getZip());
        l_phone_no.setText(myStore.getPhoneNo());
        l_whatsapp_no.setText(myStore.getWhatsAppNo());
        l_email.setText(myStore.getEmail());

        // The shown link uses the first 8 characters of the store id, so the id needs at least 8
        // characters or substring throws. shareStore uses the full id instead.
        l_url.setText("http://shop.example/" + myStore.getId().substring(0,8));
        // Loads the store logo with the app logo drawable passed as the default image.
        PicassoSetter.set(getActivity(), myStore.getStoreLogo(), R.drawable.imc_logo_android, img_profile_image);
    }

    private void setAction(){

        // The observer is tied to this fragment's lifecycle and goes with it. init runs once per
        // instance, so only one is added.
        observer.getMyStore().observe(this, new Observer<Store>() {
            @Override
            public void onChanged(Store store) {
                // Replaces the local copy and redraws every field, including the link and the
                // logo.
                myStore = store;
                updateUI();
            }
        });

        btn_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens as a dialog. Its OK button sets the shared store, which triggers the
                // observer above.
                new FragmentOpener(getActivity()).OpenDialog(new Store_Category());
            }
        });

        btn_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same Store_Update screen as the update menu item.
                new FragmentOpener(getActivity()).Open(new Store_Update());
            }
        });

        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FragmentOpener(getActivity()).Open(new Store_Update_Contact());
            }
        });

        img_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FragmentOpener(getActivity()).Open(new Store_Logo());
            }
        });
    }

    private void shareStore(){

        // Uses the full store id, unlike the shortened link shown in l_url.
        String URL = "http://shop.example/" + myStore.getId();
        String store_name = myStore.getStoreName();
        String store_city = myStore.getCity();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "Hi, We are ready to deliver your daily needs at your door step.\n\nCheck our items and order us online....\n\nWebsite link:\n\n"
                        + URL + "\n\n--" + store_name + "\n" + store_city);
        sendIntent.setType("text/plain");
        // createChooser lets the user pick the app to share with. A null title leaves the system's
        // default title.
        startActivity(Intent.createChooser(sendIntent, null));
    }
}
