/*
 * Screen where the seller rejects the order held in the activity-scoped VM_Order, giving a
 * required note. Pressing reject with an empty note does nothing. Otherwise the order is stamped
 * with the current time, given the rejected status and the note, and published back to the view
 * model. It is then saved, and this fragment is popped off the back stack.
 */
package me.quarero.seller.orders.sellerview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import java.util.Calendar;

import me.quarero.lib.orders.db.Db__OMasterSave;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.StatusCodes;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.seller.R;

public class Order_Reject extends Fragment {

    OrderMaster master;
    VM_Order vmOrder;
    Calendar calendar;

    EditText tf_note;
    Button btn_reject;

    View root;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reusing root on later calls keeps the same views and listeners instead of inflating and
        // wiring new ones.
        if (root == null) {
            root = inflater.inflate(R.layout.order_reject, container, false);
            init();
        }

        return root;
    }

    private void init() {

        vmOrder = ViewModelProviders.of(getActivity()).get(VM_Order.class);
        master = vmOrder.getOrderMaster().getValue();

        tf_note = root.findViewById(R.id.tf_note);
        btn_reject = root.findViewById(R.id.btn_reject);

        calendar = Calendar.getInstance();

        setActions();
    }

    private void setActions() {
        btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty note blocks the rejection; text made of spaces passes
                // this check.
                if (tf_note.getText().toString().isEmpty()) {
                    return;
                }
                rejectOrder();
            }
        });
    }

    private void rejectOrder() {

        master.setAcceptedOn(System.currentTimeMillis());
        master.setStatus(StatusCodes.OrderStatus.REJECTED);
        master.setNote(tf_note.getText().toString());

        // Updating the shared order before popping means the screen returned to already holds the
        // rejected status and note.
        vmOrder.getOrderMaster().setValue(master);

        new Db__OMasterSave().saveRejected(master);

        getFragmentManager().popBackStack();
    }
}
