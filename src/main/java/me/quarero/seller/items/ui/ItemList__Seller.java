/*
 * Shows the current store's items as a paged list and lets the seller open item creation or
 * search. initialize reads the shared view models, builds the adapter on iList and loads the first
 * page. EndlessRecycler scrolling and the retry button call loadData again. Db__ItemLoader reports
 * back through onSuccess or onFailure: results are appended to iList, the rows are redrawn and
 * page advances. An empty first page replaces this screen with Item_NotFound.
 */
package me.quarero.seller.items.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.ui.util.EndlessRecycler;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.util.ArrayList;

import me.quarero.lib.items.db.Db__ItemLoader;
import me.quarero.lib.items.db.J_StoreItem;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.lib.utils.uiutils.RecyclerVisibility;
import me.quarero.seller.R;
import me.quarero.seller.items.entr.Item_Create;
import me.quarero.seller.items.parts.Adptr__ItemList__Seller;

public class ItemList__Seller extends Fragment implements OnSuccessListener<QuerySnapshot>, OnFailureListener {
    RecyclerView rlist;
    Adptr__ItemList__Seller adptr;
    VM_Items vmItems;
    EndlessRecycler endless;
    View root;
    /**
     * The next page to request. It starts at 1 and only grows in onSuccess, so a failed load is
     * retried at the same page.
     */
    int page = 1;
    long loadAfter;
    ProgressBar progressBar;
    ArrayList<StoreItem> iList = new ArrayList<>();
    AppObserver observer;
    RecyclerVisibility visibility;
    Button btn_retry, btn_create;
    Store store;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and kept when the seller returns to this screen, so the list,
        // page and listeners survive; a later call only redraws the rows.
        if(root==null){
            root = inflater.inflate(R.layout.itemlist_seller,container,false);
            initialize();
        }
        else {
            adptr.notifyDataSetChanged();
        }
        return root;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_add_n_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId()==R.id.menu_btn_add){
            new FragmentOpener(getActivity()).Open(new Item_Create());
        }
        // This is not an else-if: both ids are checked, and the event is still passed to the
        // superclass.
        if (item.getItemId() == R.id.menu_btn_search) {
            new FragmentOpener(getActivity()).Open(new Item_Search());
        }
        return super.onOptionsItemSelected(item);
    }

    private void initialize() {
        vmItems = ViewModelProviders.of(getActivity()).get(VM_Items.class);
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        // The store is read only once, here; loadData calls getId on it, so it must already hold a
        // value when this screen is first built.
        store = observer.getMyStore().getValue();

        rlist = root.findViewById(R.id.rlist);
        progressBar = root.findViewById(R.id.progressBar);
        btn_retry = root.findViewById(R.id.btn_retry);
        btn_create = root.findViewById(R.id.btn_create);

        visibility = new RecyclerVisibility(rlist,progressBar, btn_retry);

        // The adapter gets iList itself, so items added to iList are what the adapter shows.
        adptr = new Adptr__ItemList__Seller(getActivity(),vmItems,iList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rlist.setLayoutManager(manager);
        rlist.setAdapter(adptr);
        endless = new EndlessRecycler(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadData();
            }
        };
        rlist.addOnScrollListener(endless);

        setAction();
        loadData();
    }

    private void loadData() {
        visibility.setVisiblity(page==1 ? 0 : 2);
        Db__ItemLoader loader = new Db__ItemLoader();
        if(page==1){
            loader.all(store.getId(),ItemList__Seller.this,ItemList__Seller.this);
        }
        else {
            // next page starts after the last loaded item's update time
            int last = iList.size()-1;
            long updateOn = iList.get(last).getUpdateOn();
            loader.all(store.getId(), updateOn,ItemList__Seller.this,ItemList__Seller.this);
        }
    }

    private void setAction() {
        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FragmentOpener(getActivity()).Open(new Item_Create());
            }
        });
        btn_retry.setOnClickListener(v -> loadData());
    }


    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        visibility.setVisiblity(1);
        // Only an empty first page leaves the list. An empty later page still advances page and
        // changes nothing on screen.
        if(snapshots.isEmpty() && page==1){
            visibility.setVisiblity(4);
            // Popping first means Item_NotFound takes this screen's place instead of stacking on
            // top of it.
            getFragmentManager().popBackStack();
            new FragmentOpener(getActivity()).Open(new Item_NotFound());
            return;

        }
        iList.addAll(new J_StoreItem(snapshots).getStoreItems());
        // iList is already the adapter's list, so this call mainly triggers the redraw.
        adptr.setItemList(iList);
        page++;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        visibility.setVisiblity(3);
    }


}
