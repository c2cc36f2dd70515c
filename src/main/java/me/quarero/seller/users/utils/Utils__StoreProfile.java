/*
 * Feeds the store profile's RecyclerView with the first page of the signed-in seller's orders and
 * keeps the shown rows in step with VM_Order. loadList sets up the adapter and the VM_Order
 * observer, then queries Db__OMasterLoader for page 1 with the current time and the store id from
 * AppStatic. A non-empty result fills the adapter, an empty one puts StoreOrder_NotFound into
 * layout_no_order, and a failure shows a toast. When VM_Order publishes an order master, the
 * loaded entry with the same id is replaced and the adapter is given the list again.
 */
package me.quarero.seller.users.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.util.ArrayList;

import me.quarero.lib.orders.db.Db__OMasterLoader;
import me.quarero.lib.orders.db.J_OrderMaster;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.seller.R;
import me.quarero.seller.orders.ui.StoreOrder_NotFound;
import me.quarero.seller.orders.utils.Adpt__Master_Seller;

public class Utils__StoreProfile {

    Activity activity;
    LifecycleOwner lifeOwner;
    RecyclerView listView;
    /**
     * Stays empty until the query succeeds, so updates arriving earlier find no match and are
     * dropped.
     */
    ArrayList<OrderMaster> latest = new ArrayList<>();
    Adpt__Master_Seller adptr;
    VM_Order vmOrder;

    public Utils__StoreProfile(Activity activity, LifecycleOwner lifeOwner, VM_Order vmOrder) {
        this.activity = activity;
        this.lifeOwner = lifeOwner;
        this.vmOrder = vmOrder;
    }

    public void loadList(RecyclerView listView) {
        this.listView = listView;

        // The adapter is attached before the query, so the list shows empty until results arrive.
        adptr = new Adpt__Master_Seller(activity, vmOrder);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adptr);
        setAction();

        new Db__OMasterLoader(activity)
                .setPage(1)
                .allBySeller(System.currentTimeMillis(), AppStatic.getUsers().getStoreId(), new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot snapshot) {
                        J_OrderMaster jom = new J_OrderMaster(snapshot);
                        latest = jom.getList();

                        if(latest.size()>0){
                            adptr.setList(latest);
                        }else{
                            // Requires layout_no_order to be present in the activity's current
                            // view hierarchy.
                            new FragmentOpener(activity).Replace(R.id.layout_no_order, new StoreOrder_NotFound());
                        }

                    }
                }, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(activity, "Cannot load the orders", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void setAction() {

        // Scans linearly on each emission and replaces only the first entry whose id matches; a
        // master whose id is not in the loaded page is ignored.
        vmOrder.getOrderMaster().observe(lifeOwner, master -> {

            for (int i = 0; i < latest.size(); i++) {

                OrderMaster order = latest.get(i);
                Log.d("LATEST", " in list: "+order.getId() + " / master: "+master.getId());

                if (order.getId().equals(master.getId())) {
                    Log.d("LATEST", "ID matched");
                    latest.set(i, master);
                    adptr.setList(latest);
                    break;
                }else{
                    Log.d("LATEST", "Id does not matched");
                }
            }
        });

    }
}
