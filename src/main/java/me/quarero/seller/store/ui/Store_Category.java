/*
 * A full-screen dialog that lists every store category and lets the seller pick one for the
 * current store. init reads the store from the activity-scoped AppObserver, sets up the list and
 * buttons, and starts a single listAll query, whose results onSuccess appends to catList. Tapping
 * a row records its position, name and id and redraws the list so only that row is checked. OK
 * then writes the choice into the store, sets it on AppObserver, and passes it to
 * Db_MyStore_Save's updateCategory and saveToLocal before dismissing. Add closes this dialog and
 * opens the category creation dialog.
 */
package me.quarero.seller.store.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.ui.util.EndlessRecycler;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.util.ArrayList;

import me.quarero.lib.store.db.Db_MyStore_Save;
import me.quarero.lib.store.db.Db_StoreCategory;
import me.quarero.lib.store.db.J_StoreCategory;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.store.StoreCategory;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.uiutils.TextDrawables;
import me.quarero.seller.R;

// It is recycler categoryList
public class Store_Category extends DialogFragment implements OnSuccessListener<QuerySnapshot>, OnFailureListener{

    ImageButton btn_close;
    Button btn_add, btn_ok;
    ProgressBar pBar;

    RecyclerView rList;

    Adptr adptr;
    LayoutInflater layoutInflater;

    /**
     * Turns a query snapshot into StoreCategory objects for onSuccess.
     */
    J_StoreCategory parser;

    View root;
    AppObserver observer;
    Store store;

    /**
     * selectedPos -1 means no row is chosen, so no checkbox starts checked, and OK does nothing.
     * A tapped row gives selectedCategory its name and selectedCategoryId its id.
     */
    int page = 1, selectedPos = -1;
    String selectedCategory = "", selectedCategoryId = "";
    /**
     * Filled only by onSuccess. The adapter reads it directly for both its row count and its rows.
     */
    ArrayList<StoreCategory> catList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once, so init, and with it the single category query, runs once per
        // fragment instance.
        if (root == null)
        {
            root = inflater.inflate(R.layout.store_category_list, container, false);
            init();
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        // getDialog is null when the fragment is not shown as a dialog, so the window is only
        // sized when one exists.
        if (dialog != null)
        {
            // Done in onStart, after the dialog window exists, to stretch it over the whole screen
            // and pin it to the top.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.TOP);
        }
    }

    private void init(){

        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        store = observer.getMyStore().getValue();

        btn_close = root.findViewById(R.id.btn_close);
        btn_add = root.findViewById(R.id.btn_add);
        btn_ok = root.findViewById(R.id.btn_ok);
        pBar = root.findViewById(R.id.progress);
        // Kept hidden until loadData shows it.
        pBar.setVisibility(View.INVISIBLE);

        rList = root.findViewById(R.id.rlist);
        layoutInflater = LayoutInflater.from(getActivity());

        adptr = new Adptr();

        parser = new J_StoreCategory();

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());

        rList.setLayoutManager(llm);
        rList.setAdapter(adptr);

        EndlessRecycler endless = new EndlessRecycler(llm) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

            }
        };

        rList.addOnScrollListener(endless);

        setAction();
        loadData();
    }

    private void setAction(){

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without saving, and the selection is dropped with the dialog.
                getDialog().dismiss();
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is dismissed first, so the creation dialog does not open on top of
                // it. A new category appears only when a fresh Store_Category opens and loads the
                // list again.
                getDialog().dismiss();
                new FragmentOpener(getActivity()).OpenDialog(new Store_Category_Create());
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPos < 0) return;
                // The store is the same object AppObserver holds, so its fields change in place.
                // setValue then notifies observers such as StoreDetail.
                store.setCategory(selectedCategory);
                store.setCategoryId(selectedCategoryId);
                observer.getMyStore().setValue(store);
                // Both saves receive the store with the new category name and id already set.
                new Db_MyStore_Save().updateCategory(store);
                new Db_MyStore_Save().saveToLocal(getActivity(), store);
                getDialog().dismiss();
            }
        });
    }

    private void loadData(){
        pBar.setVisibility(View.VISIBLE);
        // This dialog receives the result in onSuccess or onFailure.
        new Db_StoreCategory().listAll(this, this);
    }

    @Override
    public void onFailure(Exception e) {
        // The list keeps whatever rows it already had, and nothing starts the load again.
        pBar.setVisibility(View.INVISIBLE);
        Toast.makeText(getActivity(), "Cannot load the categories", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        pBar.setVisibility(View.INVISIBLE);
        // Appends rather than replaces, so a second successful load would list each category
        // twice.
        catList.addAll(parser.getStoreCategories(snapshots));
        adptr.notifyDataSetChanged();
    }


    class Adptr extends RecyclerView.Adapter<ItemHolder>{

        public Adptr() {super();}

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = layoutInflater.inflate(R.layout.li_checkbox, parent, false);
            return new ItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            holder.setData(catList.get(position));
        }

        @Override
        public int getItemCount() {
            return catList.size();
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder{

        View v;

        ImageView list_item_image;
        TextView list_item_1;
        CheckBox list_item_check_box;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            v = itemView;
            initUI();
        }

        private void initUI(){
            list_item_image = v.findViewById(R.id.list_item_image);
            list_item_1 = v.findViewById(R.id.list_item_1);
            list_item_check_box = v.findViewById(R.id.list_item_check_box);
        }

        public void setData(final StoreCategory category){
            TextDrawables.roundRect().draw(list_item_image, category.getCategoryName());
            list_item_1.setText(category.getCategoryName());
            // Only the row at selectedPos is checked, and with -1 no row matches. The box is set
            // on every bind, so a recycled row loses a check it showed for another position.
            list_item_check_box.setChecked(selectedPos == getAdapterPosition());
            setAction(category);
        }

        private void setAction(final StoreCategory category){
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it reflects the row's
                    // current place. For example, tapping the third row sets selectedPos to 2.
                    selectedPos = getAdapterPosition();
                    selectedCategory = category.getCategoryName();
                    selectedCategoryId = category.getId();
                    // Redraws every row, so setData clears the old row's checkbox and checks the
                    // new one.
                    rList.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }
}
