/*
 * Full-screen dialog that lists delivery staff page by page and lets the seller assign one to the
 * current order. The order comes from the activity-scoped VM_Order, so this dialog shares it with
 * the screen that opened it. Db_DboyLoader fetches the rows and reports back through onSuccess.
 * Each successful response adds rows to DBoys and moves page forward, and scrolling near the end
 * asks for the next page. Tapping a row records its position and staff object; OK copies that
 * staff member onto the order, publishes the order to the view model, saves it and closes the
 * dialog.
 */
package me.quarero.seller.orders.sellerview;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peasx.app.droidglobal.http.connect.PostCallback;
import com.peasx.app.droidglobal.http.query.JParser;
import com.peasx.app.droidglobal.ui.util.EndlessRecycler;

import java.util.ArrayList;

import me.quarero.lib.dboy.db.Db_DboyLoader;
import me.quarero.lib.orders.db.Db__OMasterSave;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.store.DBoy;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.uiutils.TextDrawables;
import me.quarero.seller.R;

public class Order_Detail__DBoy extends DialogFragment implements PostCallback {

    /**
     * page is the next page to request, starting at 1 and advanced only after a successful parse;
     * selectedPos stays -1 until a row is tapped, which keeps the OK button inert.
     */
    int page = 1, selectedPos = -1;
    DBoy selectedDboy = new DBoy();

    View root;
    ImageButton btn_close;
    Button btn_ok;
    ProgressBar pBar;

    RecyclerView rList;
    LayoutInflater layoutInflater;
    Adptr adptr;

    VM_Order observer;
    OrderMaster master;

    ArrayList<DBoy> DBoys = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated and wired only once; if onCreateView runs again on the same
        // instance, the existing root comes back without resetting the list, page or selection.
        if (root == null) {
            root = inflater.inflate(R.layout.dboy_list, container, false);
            init();
        }

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The size is set in onStart because the dialog's window exists by then; matching the
            // parent on both axes makes it full screen, and gravity TOP pins it to the top edge.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setGravity(Gravity.TOP);
        }
    }

    private void init() {

        // Scoping to the activity yields the same VM_Order instance the host screen uses, so the
        // order edited here is the one it displays.
        observer = ViewModelProviders.of(getActivity()).get(VM_Order.class);
        master = observer.getOrderMaster().getValue();

        btn_close = root.findViewById(R.id.btn_close);
        btn_ok = root.findViewById(R.id.btn_ok);
        pBar = root.findViewById(R.id.progress);
        pBar.setVisibility(View.INVISIBLE);

        rList = root.findViewById(R.id.rlist);

        layoutInflater = LayoutInflater.from(getActivity());
        adptr = new Adptr();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rList.setLayoutManager(layoutManager);
        rList.setAdapter(adptr);
        // The page number EndlessRecycler passes in is ignored; loadData always requests this
        // class's own page counter.
        rList.addOnScrollListener(new EndlessRecycler(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadData();
            }
        });

        setAction();

        // First request, for page 1; later pages come only from the scroll listener.
        loadData();

    }

    private void setAction() {

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPos < 0) return;

                // Only id, name and phone are copied onto the order; OK does nothing until a row
                // is tapped.
                master.setDboyId(selectedDboy.getStaffId());
                master.setDboyName(selectedDboy.getDboyName());
                master.setDboyPhoneNo(selectedDboy.getDboyPhone());

                // Publishing the edited order through the shared view model lets the host screen
                // see the new delivery details, and the save call follows.
                observer.getOrderMaster().setValue(master);
                new Db__OMasterSave(getActivity()).saveDeliveryBoy(master);

                getDialog().dismiss();
            }
        });

    }

    private void loadData() {
        // The spinner is shown for each request and hidden again in onSuccess; the loader reports
        // back through this class's PostCallback methods.
        pBar.setVisibility(View.VISIBLE);
        new Db_DboyLoader(getActivity())
                .setPage(page).myDboys(this);
    }

    @Override
    public void onSuccess(String string) {
        pBar.setVisibility(View.INVISIBLE);
        JParser<DBoy> parser = new JParser<>(DBoy.class).setString(string);
        // Only a positive success flag appends rows and advances page, so a failed response leaves
        // page as it was and the next scroll asks for the same page again; after pages 1 and 2
        // load, page is 3.
        if (parser.getIntSuccess() > 0) {
            DBoys.addAll(parser.getList());
            adptr.notifyDataSetChanged();
            page++;
        }
    }

    /**
     * Adapter read straight from DBoys, so its count and rows change as soon as onSuccess appends
     * to that list.
     */
    class Adptr extends RecyclerView.Adapter<Order_Detail__DBoy.ItemHolder> {

        @Override
        public Order_Detail__DBoy.ItemHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = layoutInflater.inflate(R.layout.li_checkbox2, parent, false);
            return new Order_Detail__DBoy.ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(Order_Detail__DBoy.ItemHolder itemHolder, int i) {
            itemHolder.setData(DBoys.get(i));
        }

        @Override
        public int getItemCount() {
            return DBoys.size();
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        View v;
        ImageView list_item_image;
        TextView list_item_1, list_item_2;
        CheckBox list_item_check_box;

        public ItemHolder(View itemView) {
            super(itemView);
            v = itemView;
            initUI();
        }

        private void initUI() {
            list_item_image = v.findViewById(R.id.list_item_image);
            list_item_1 = v.findViewById(R.id.list_item_1);
            list_item_2 = v.findViewById(R.id.list_item_2);
            list_item_check_box = v.findViewById(R.id.list_item_check_box);
        }

        public void setData(DBoy dBoy) {

            // Draws a rounded-rectangle text image built from the staff name into the row's image
            // view.
            TextDrawables.roundRect().draw(list_item_image, dBoy.getDboyName());

            list_item_1.setText(dBoy.getDboyName());
            list_item_2.setText(dBoy.getDboyPhone());

            // The checkbox is ticked only when this row's position equals selectedPos, so at most
            // one row shows as checked after a rebind.
            list_item_check_box.setChecked(selectedPos == getAdapterPosition());

            setAction(dBoy);

        }

        /**
         * The listener is attached again on each bind so it captures the DBoy this recycled holder
         * currently shows.
         */
        private void setAction(final DBoy dBoy) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPos = getAdapterPosition();
                    selectedDboy = dBoy;
                    // A full rebind of every visible row unticks the previously selected row and
                    // ticks the new one.
                    rList.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }
}
