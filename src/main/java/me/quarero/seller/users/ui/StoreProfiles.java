/*
 * Seller home screen: shows the store held in the shared AppObserver (name, category and city, a
 * short shop link, logo), lists the seller's latest orders through Utils__StoreProfile, and puts
 * Store_Notification into layout_head. Buttons open the product list, the order list and the store
 * detail screens. A LiveData observer repaints the header and reloads the notification on every
 * store change. A task posted one second after setup records the store's last-active time through
 * Db_MyStore_Save unless the fragment is paused first. AppObserver and VM_Order come from the
 * activity scope, so other fragments of the same activity share them.
 */
package me.quarero.seller.users.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

import me.quarero.lib.store.db.Db_MyStore_Save;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.uiutils.PicassoSetter;
import me.quarero.seller.R;
import me.quarero.seller.items.ui.ItemList__Seller;
import me.quarero.seller.orders.ui.StoreOrderList_All;
import me.quarero.seller.store.ui.StoreDetail;
import me.quarero.seller.store.ui.Store_Notification;
import me.quarero.seller.users.utils.Utils__StoreProfile;

public class StoreProfiles extends Fragment {

    View root;
    ImageView img_profile_image;
    TextView l_business, l_address, l_phone_n_mail;
    LinearLayout layout_head, layout_no_order;
    RecyclerView listView;
    Button btn_product, btn_home, btn_order, btn_account;

    /**
     * Replaced in init by the value in AppObserver and again on each change that the observer
     * delivers.
     */
    Store myStore = new Store();

    AppObserver observer;
    VM_Order vmOrder;
    Utils__StoreProfile utilsProfile;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * lastActive runs on that thread.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the fragment's options menu callbacks to be called at all.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.store_profile, container, false);
            init();
        }
        // Runs on every onCreateView, including when the fragment returns from the back stack, so
        // the title goes back to the store name each time.
        FragmentTitle.changeToHome(getActivity(), myStore.getStoreName());
        return root;
    }

    private void init() {
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        vmOrder = ViewModelProviders.of(getActivity()).get(VM_Order.class);
        // updateUI reads this store's fields directly, so AppObserver must already hold a store
        // when this screen is first built.
        myStore = observer.getMyStore().getValue();

        // Passing this fragment as the LifecycleOwner ties the VM_Order observation in the helper
        // to this fragment's lifecycle.
        utilsProfile = new Utils__StoreProfile(getActivity(), this, vmOrder);
        img_profile_image = root.findViewById(R.id.img_profile_image);
        l_business = root.findViewById(R.id.l_business);
        l_address = root.findViewById(R.id.l_address);
        l_phone_n_mail = root.findViewById(R.id.l_phone_n_mail);
        btn_home = root.findViewById(R.id.btn_home);
        btn_product = root.findViewById(R.id.btn_product);
        btn_order = root.findViewById(R.id.btn_order);
        btn_account = root.findViewById(R.id.btn_account);
        layout_head = root.findViewById(R.id.layout_head);
        layout_no_order = root.findViewById(R.id.layout_no_order);

        listView = root.findViewById(R.id.list_view);
        utilsProfile.loadList(listView);

        setAction();
        // Also runs once LiveData delivers its current value after the fragment starts, so
        // updateUI and loadNotification run again at that point.
        setData();
    }

    private void setData() {
        updateUI();

        loadNotification();
    }

    private void loadNotification() {
        // layout_head is in this fragment's view: only while the fragment is added (not in the back stack)
        if (isAdded()) new FragmentOpener(getActivity()).Replace(R.id.layout_head, new Store_Notification());
    }

    private void updateUI() {
        Log.d("STORE_LOGO", myStore.getStoreLogo());
        l_business.setText(myStore.getStoreName());
        // Category "Books" with city "Leeds" gives "Books | Leeds"; an empty category with "Leeds"
        // gives " | Leeds"; both empty give "" and the label is hidden below.
        StringBuilder address = new StringBuilder();
        address.append(myStore.getCategory().isEmpty() ? "" : myStore.getCategory());
        address.append(myStore.getCity().isEmpty() ? "" : " | " + myStore.getCity());

        l_address.setText(address.toString());
        // Takes the first eight characters of the store id, so the id needs at least eight
        // characters or substring throws.
        l_phone_n_mail.setText("http://shop.example/" + myStore.getId().substring(0, 8));
        l_address.setVisibility(address.toString().isEmpty() ? View.GONE : View.VISIBLE);

        PicassoSetter.set(getActivity(), myStore.getStoreLogo(), R.drawable.imc_logo_android, img_profile_image);
        FragmentTitle.changeToHome(getActivity(), myStore.getStoreName());

    }

    private void setAction() {
        btn_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FragmentOpener(getActivity()).Open(new ItemList__Seller());
            }
        });

        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FragmentOpener(getActivity()).Open(new StoreOrderList_All());
            }
        });

        btn_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FragmentOpener(getActivity()).Open(new StoreDetail());
            }
        });

        // Observes with the fragment as owner, so updates keep arriving while the fragment is
        // started, even though the view was built only once.
        observer.getMyStore().observe(this, new Observer<Store>() {
            @Override
            public void onChanged(Store store) {
                myStore = store;
                updateUI();
                loadNotification();
            }
        });

        // Posted only once per fragment instance, because init runs only when the root view is
        // first built.
        handler.postDelayed(lastActive, 1000);
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads myStore when it runs, so it saves whichever store the observer delivered last.
     */
    Runnable lastActive = new Runnable() {
        @Override
        public void run() {
            new Db_MyStore_Save().updateLastActive(myStore);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending last-active update if the fragment pauses within that first second;
        // nothing posts it again.
        handler.removeCallbacks(lastActive);
    }
}
