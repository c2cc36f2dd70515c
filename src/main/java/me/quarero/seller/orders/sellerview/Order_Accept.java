/*
 * Lets the seller pick a delivery date and time, then accept the order held in the shared
 * VM_Order. The time button opens a date picker and, once a date is set, a time picker; both write
 * into one Calendar and into the date and time labels. Accepting stamps the order with the current
 * time, takes the calendar's time as the delivery time and sets the ACCEPTED status. It then
 * pushes the order back to the view model, starts the save and leaves the screen.
 */
package me.quarero.seller.orders.sellerview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.quarero.lib.orders.db.Db__OMasterSave;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.StatusCodes;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.seller.R;

public class Order_Accept extends Fragment{
    TextView l_del_date, l_del_time,l_message;
    OrderMaster master;
    View root;
    /**
     * Starts at the time the screen was built; if the seller accepts without picking, that time
     * becomes the delivery time.
     */
    Calendar calendar;
    Button btn_time, btn_accept;
    VM_Order vmOrder;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(root==null){
            root = inflater.inflate(R.layout.order_accept, container, false);
            init();
        }
        return root;
    }

    private void init() {
        vmOrder = ViewModelProviders.of(getActivity()).get(VM_Order.class);
        master = vmOrder.getOrderMaster().getValue();

        l_del_date = root.findViewById(R.id.l_del_date);
        l_del_time = root.findViewById(R.id.l_del_time);
        l_message = root.findViewById(R.id.l_message);
        btn_time = root.findViewById(R.id.btn_time);
        btn_accept = root.findViewById(R.id.btn_accept);

        calendar = Calendar.getInstance();
        setActions();
    }

    private void setActions() {
        btn_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int day, month, year;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                month = calendar.get(Calendar.MONTH);
                year = calendar.get(Calendar.YEAR);
                // The picker opens on the calendar's current day, so a second pick starts from the
                // earlier choice.
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), new setDate(), year, month, day);
                dpd.show();
            }
        });
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptOrder();
            }
        });
    }
    class setDate implements DatePickerDialog.OnDateSetListener{
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months are zero-based, hence the +1. This first text is unpadded and is
            // replaced by the padded form once a time is set.
            String date = dayOfMonth+"-"+(month+1)+"-"+year;
            l_del_date.setText(date);
            calendar.set(Calendar.YEAR,year);
            calendar.set(Calendar.MONTH,month);
            calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
            // The time picker opens at midnight in 12-hour mode, and only after a date has been
            // chosen.
            TimePickerDialog time = new TimePickerDialog(getActivity(), new setTime(), 00, 00, false);
            time.show();
        }
    }
    class setTime implements TimePickerDialog.OnTimeSetListener {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            calendar.set(Calendar.HOUR_OF_DAY,hourOfDay);
            calendar.set(Calendar.MINUTE,minute);
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            // Hours run from 1 to 12 with an AM/PM marker, so 13:05 shows as 01:05 PM.
            SimpleDateFormat tf = new SimpleDateFormat("hh:mm a");
            String date = df.format(calendar.getTimeInMillis());
            String time = tf.format(calendar.getTimeInMillis());
            l_del_date.setText(date);
            l_del_time.setText(time);
        }
    }

    private void acceptOrder() {
        master.setAcceptedOn(System.currentTimeMillis());
        master.setDeliveredOn(calendar.getTimeInMillis());
        master.setStatus(StatusCodes.OrderStatus.ACCEPTED);
        // The object read in init is changed and set again, which notifies observers of the order,
        // and only then saved. The screen is popped without waiting for the save to finish.
        vmOrder.getOrderMaster().setValue(master);
        new Db__OMasterSave().saveAccepted(master);
        getFragmentManager().popBackStack();


    }
}
