/*
 * Lets the seller type part of an item name and see matching items from their own store. Each edit
 * of the field lower-cases the text and removes spaces, then either clears the list or asks
 * Db__ItemLoader for matches; the fragment itself receives the results in onSuccess and swaps them
 * into the adapter. The view models come from the activity, so the store and the item shared with
 * the other item screens are the activity's.
 */
package me.quarero.seller.items.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import me.quarero.lib.items.db.Db__ItemLoader;
import me.quarero.lib.items.db.J_StoreItem;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.seller.R;
import me.quarero.seller.items.parts.Adptr__ItemList__Seller;

/**
 * Searches the store's items by the start of their search key, as Item_Create stores it: the name
 * lower-cased with spaces removed. An empty field searches nothing.
 */
public class Item_Search extends Fragment implements OnSuccessListener<QuerySnapshot> {
    View root;
    EditText tf_search;
    RecyclerView rlist;
    Adptr__ItemList__Seller adptr;
    Store store;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // root is kept in a field, so when the fragment returns from the back stack the same
        // field, list and results come back instead of being inflated and wired again.
        if (root == null) {
            root = inflater.inflate(R.layout.item_search, container, false);
            initialize();
        }
        return root;
    }

    private void initialize() {
        VM_Items vmItems = ViewModelProviders.of(getActivity()).get(VM_Items.class);
        // The store is read once, when the view is first built; a later change to the observed
        // store does not reach this screen.
        store = ViewModelProviders.of(getActivity()).get(AppObserver.class).getMyStore().getValue();
        tf_search = root.findViewById(R.id.tf_search);
        rlist = root.findViewById(R.id.rlist);
        adptr = new Adptr__ItemList__Seller(getActivity(), vmItems, new ArrayList<>());
        rlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlist.setAdapter(adptr);

        tf_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "Green Tea" becomes "greentea", matching search keys saved the same
                // way; only plain spaces are removed.
                search(s.toString().toLowerCase().replace(" ", ""));
            }
        });
    }

    private void search(String key) {
        // An empty key clears the list without querying, so an empty field shows nothing rather
        // than every item.
        if (key.isEmpty()) {
            adptr.setItemList(new ArrayList<>());
            return;
        }
        // The failure listener does nothing, so a failed query leaves the list as it was.
        new Db__ItemLoader().search(store.getId(), key, this, e -> { });
    }

    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        // Each result replaces the whole list; J_StoreItem turns the snapshot into StoreItem
        // objects.
        adptr.setItemList(new J_StoreItem(snapshots).getStoreItems());
    }
}
