/*
 * Shows one order from the shared VM_Order: its number, date, customer, address, delivery person,
 * items and a status-dependent bottom bar. init binds the views and adapter and calls setData,
 * which fills the labels, starts the item query and redraws the bottom bar. Accept and reject open
 * their own screens, and the delivery name opens a dialog. An observer on the order's LiveData
 * runs setData again whenever the order changes, refreshing the labels, items and bottom bar
 * together.
 */
package me.quarero.seller.orders.sellerview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.text.DecimalFormat;
import java.util.ArrayList;

import me.quarero.lib.orders.db.Db__OItemLoader;
import me.quarero.lib.orders.db.J_OrderItems;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.StatusCodes;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.xtra.DateSetter;
import me.quarero.seller.R;

public class Order_Detail extends Fragment implements OnSuccessListener<QuerySnapshot>, OnFailureListener {
    View root;
    RecyclerView rlist;
    ProgressBar progressBar;
    TextView l_order_no, l_order_date, l_user_name,l_user_phone, l_user_address,l_dboy_phone, l_dboy_name;
    Button btn_accept, btn_reject;
    TextView l_current_status;
    Adpt__Ordertems adptr;
    VM_Order vmOrder;
    int page;
    OrderMaster master;
    DateSetter ds = new DateSetter();
    Order_Detail_Utils utils;
    DecimalFormat df2 = new DecimalFormat("0.00");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(root==null){
            root = inflater.inflate(R.layout.order_detail, container, false);
            init();
        }
        return root;

    }

    private void init() {
        vmOrder = ViewModelProviders.of(getActivity()).get(VM_Order.class);
        // Read only once, here; the observer never reassigns this field, so every refresh renders
        // this same object.
        master = vmOrder.getOrderMaster().getValue();
        l_user_name = root.findViewById(R.id.l_user_name);
        l_user_phone = root.findViewById(R.id.l_user_phone);
        l_user_address = root.findViewById(R.id.l_user_address);
        l_order_no = root.findViewById(R.id.l_order_no);
        l_order_date = root.findViewById(R.id.l_order_date);
        l_dboy_name = root.findViewById(R.id.l_dboy_name);
        l_dboy_phone = root.findViewById(R.id.l_dboy_phone);
        btn_accept = root.findViewById(R.id.btn_accept);
        btn_reject = root.findViewById(R.id.btn_reject);
        l_current_status = root.findViewById(R.id.l_current_status);
        rlist = root.findViewById(R.id.rlist);
        progressBar = root.findViewById(R.id.progress);

        adptr = new Adpt__Ordertems(getActivity(),vmOrder);
        utils = new Order_Detail_Utils(getActivity());
        utils.setObserver(vmOrder, master);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        rlist.setLayoutManager(manager);
        rlist.setAdapter(adptr);

        setData();
        setActions();
    }

    private void setData() {
        // Only the first six characters of the id are shown, so the id needs at least six
        // characters or substring throws.
        l_order_no.setText(master.getId().substring(0,6));
        l_order_date.setText(ds.getStringDate(master.getPlacedOn()));
        l_user_name.setText(master.getUserName());
        l_user_phone.setText(master.getUserPhone());
        // The address, landmark, city, zip and alternate phone must be non-null, since the builder
        // and isEmpty use them directly. Empty parts are skipped: with address A, city C, zip Z
        // and the rest empty, the text is A, a line break, then C Z.
        StringBuilder builder = new StringBuilder(master.getAddress());
        builder.append(master.getLandmark().isEmpty() ? "" : "\nLandmark: "+master.getLandmark());
        builder.append(master.getCity().isEmpty() ? "" : "\n"+master.getCity() );
        builder.append(master.getZip().isEmpty()? "" : " "+ master.getZip());
        builder.append(master.getAltContactPhone().isEmpty()? "" : " Alt. Phone No."+master.getAltContactPhone());

        // The fallback shows only when every part, the address included, is empty.
        l_user_address.setText(builder.toString().isEmpty() ? "Shipping address required" : builder.toString());



        // With no delivery person, the name line shows a red prompt and the phone line is hidden.
        // Both branches set the colour and the visibility, which matters because setData runs
        // again on each order change.
        if(master.getDboyId().isEmpty()){
            l_dboy_name.setTextColor(Color.RED);
            l_dboy_name.setText("Delivery boy not assigned");
            l_dboy_phone.setVisibility(View.GONE);
        }
        else {
            l_dboy_name.setTextColor(Color.BLACK);
            l_dboy_name.setText(master.getDboyName());
            l_dboy_phone.setText(master.getDboyPhoneNo());
            l_dboy_phone.setVisibility(View.VISIBLE);
        }
        // Every call reloads the items, so each change to the order queries its items again.
        loadItems();
        showBottomBar();
    }

    // status codes: below 10 pending, 10 accepted, 11 rejected, 100 delivered
    private void showBottomBar() {
        // The four checks are separate ifs; a status that matches none of them keeps whatever the
        // views showed before.
        if(master.getStatus() < StatusCodes.OrderStatus.ACCEPTED) {
            l_current_status.setText("Pending Approval");
            // The pending text is set but hidden; only the two buttons show.
            l_current_status.setVisibility(View.GONE);
            btn_reject.setVisibility(View.VISIBLE);
            btn_accept.setVisibility(View.VISIBLE);
        }

        if(master.getStatus() == StatusCodes.OrderStatus.REJECTED) {
            l_current_status.setText("Order rejected");
            l_current_status.setVisibility(View.VISIBLE);
            btn_reject.setVisibility(View.GONE);
            btn_accept.setVisibility(View.GONE);

            btn_reject.setEnabled(false);
            btn_reject.setText("Rejected");
        }

        if(master.getStatus() == StatusCodes.OrderStatus.ACCEPTED) {
            l_current_status.setText("Pending Delivery");
            l_current_status.setVisibility(View.VISIBLE);
            btn_reject.setVisibility(View.GONE);
            btn_accept.setVisibility(View.GONE);
        }

        if(master.getStatus() == StatusCodes.OrderStatus.DELIVERED) {
            l_current_status.setText("Order delivered");
            l_current_status.setVisibility(View.VISIBLE);
            btn_reject.setVisibility(View.GONE);
            btn_accept.setVisibility(View.GONE);
        }
        // Every status except delivered gets red status text.
        if (master.getStatus() != StatusCodes.OrderStatus.DELIVERED) {
            l_current_status.setTextColor(Color.RED);
        } else
            l_current_status.setTextColor(Color.BLACK);
    }

    private void setActions() {
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               new FragmentOpener(getActivity()).Open(new Order_Accept());
            }
        });
        btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FragmentOpener(getActivity()).Open(new Order_Reject());
            }
        });
        l_dboy_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FragmentOpener(getActivity()).OpenDialog(new Order_Detail__DBoy());
            }
        });
        // This screen is the lifecycle owner, so updates arrive while it is started, and the save
        // made in Order_Accept or Order_Reject when it shows again.
        vmOrder.getOrderMaster().observe(this, new Observer<OrderMaster>() {
            @Override
            public void onChanged(OrderMaster master) {
                // The argument is not used; setData reads the master field. LiveData also delivers
                // the current value once this screen is started, so setData and the item query run
                // a second time after init.
                setData();
            }
        });


    }


    private void loadItems() {
        progressBar.setVisibility(View.VISIBLE);
        Db__OItemLoader loader = new Db__OItemLoader();
        // Results come back to onSuccess or onFailure on this fragment.
        loader.byMaster(master.getId(), Order_Detail.this, Order_Detail.this);
    }

    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        progressBar.setVisibility(View.GONE);
        ArrayList<OrderItem> iList = new J_OrderItems(snapshots).getOrderItems();
        // An empty result leaves the adapter as it was; with no items, that shows only the footer
        // row.
        if (iList.size() > 0) {
            adptr.setList(iList);
            page++;
        }
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "Cannot load the order items", Toast.LENGTH_SHORT).show();
    }
}
