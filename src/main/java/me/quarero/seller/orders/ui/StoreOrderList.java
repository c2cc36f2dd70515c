/*
 * Shows the current store's orders in a list that loads one page at a time as the user scrolls.
 * The first onCreateView inflates the layout once, and initialize wires the activity-scoped view
 * models, the adapter and the scroll listener, then calls the subclass's loadData. Later calls
 * reuse the same root view. Each query reports back to onSuccess or onFailure here, which append
 * rows, advance page and lastDocument, or switch the visibility state. An empty first page
 * replaces this fragment with StoreOrder_NotFound.
 */
package me.quarero.seller.orders.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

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

import me.quarero.lib.orders.db.J_OrderMaster;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.uiutils.RecyclerVisibility;
import me.quarero.seller.R;
import me.quarero.seller.orders.utils.Adpt__Master_Seller;

public abstract class StoreOrderList extends Fragment implements OnSuccessListener<QuerySnapshot>, OnFailureListener {

    /**
     * Inflated once and kept across view recreations, so a fragment returning from the back stack
     * shows the rows it already loaded instead of loading them again.
     */
    View root;

    /**
     * Number of pages loaded plus one. It stays 1 until a non-empty result arrives, which is how
     * onSuccess and the retry button tell a first load from a later one.
     */
    int page = 1;

    /**
     * The placedOn of the last order shown, handed to queries through getOffset. Before any order
     * loads it holds the current time in milliseconds.
     */
    long lastDocument = System.currentTimeMillis();
    ArrayList<OrderMaster> iList = new ArrayList<>();

    EndlessRecycler endless;

    ProgressBar progressBar;
    Button btn_retry;
    Store store;

    AppObserver appObserver;
    RecyclerVisibility visibility;
    VM_Order vmOrder;
    Adpt__Master_Seller adptr;
    RecyclerView rlist;

    /**
     * Implementations start their query here and report to this fragment's onSuccess and
     * onFailure, because those methods hold the paging state.
     */
    public abstract void loadData();

    /**
     * Hook that runs after the list is wired and just before the first loadData.
     */
    public void postInit(){}

    /**
     * Hook that runs first in initialize, before the store or any view is read.
     */
    public void serArgs(){}

    public long getOffset(){
        return lastDocument;
    }

    public Store getStore(){
        return this.store;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (root == null)
        {
            root = inflater.inflate(R.layout.list_recycler, container, false);
            initialize();
        }
        else
        {
            // Coming back with an existing view, only the rows the adapter already holds are
            // redrawn, and no new query starts.
            adptr.notifyDataSetChanged();
        }
        return root;
    }

    private void initialize() {

        serArgs();

        // Both view models are scoped to the activity, so the store and the selected order are
        // shared with other fragments of the same activity.
        appObserver = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        vmOrder = ViewModelProviders.of(getActivity()).get(VM_Order.class);

        // A one-time read of the shared store. getStore returns this value, and later changes to
        // the shared store are not observed here.
        store = appObserver.getMyStore().getValue();

        rlist = root.findViewById(R.id.rlist);
        progressBar = root.findViewById(R.id.progressBar);
        btn_retry = root.findViewById(R.id.btn_retry);

        visibility = new RecyclerVisibility(rlist, progressBar, btn_retry);
        btn_retry.setOnClickListener(v -> {
            // Before loading again, sets state 0 when nothing has loaded yet (page 1) and state 2
            // otherwise.
            visibility.setVisiblity(page == 1 ? 0 : 2);
            loadData();
        });

        adptr = new Adpt__Master_Seller(getActivity(), vmOrder);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());

        rlist.setLayoutManager(llm);
        rlist.setAdapter(adptr);

        endless = new EndlessRecycler(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadData();
            }
        };

        rlist.addOnScrollListener(endless);
        postInit();

        loadData();
    }

    @Override
    public void onSuccess(QuerySnapshot snapshots) {

        // State 1 is set before the result is checked, so it applies even to an empty page.
        visibility.setVisiblity(1);
        // The new page replaces iList, while the adapter keeps the running total of rows.
        iList = new J_OrderMaster(snapshots).getList();

        if (iList.size() > 0)
        {
            // The last row's placedOn becomes the next offset. For example, a page whose final
            // order has placedOn 1700 makes getOffset() return 1700 on the next load.
            lastDocument = iList.get(iList.size()-1).getPlacedOn();
            Log.d("LAST_DOC", ""+lastDocument);
            adptr.addListItem(iList);
            page++;
        }
        // Only an empty first page leaves the list. An empty later page keeps the rows, page and
        // offset as they are.
        if (iList.isEmpty() && page == 1)
        {
            // The top back stack entry is removed before the not-found screen opens.
            getFragmentManager().popBackStack();
            new FragmentOpener(getActivity()).Open(new StoreOrder_NotFound());
        }
    }

    @Override
    public void onFailure(Exception e) {
        // State 3. The page and offset stay unchanged, so the retry button repeats the same query.
        visibility.setVisiblity(3);
    }
}
