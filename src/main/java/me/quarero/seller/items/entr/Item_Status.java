/*
 * Shows the item status names as a checklist in a centred dialog and lets the user pick one for
 * the current item. Row position p stands for status p + 1, both when the tick is drawn and when a
 * row is tapped. The pick is held in newStatus until OK, which writes it to the item, the shared
 * VM_Items and the database and then closes the dialog. Close and cancel discard the pick.
 */
package me.quarero.seller.items.entr;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import me.quarero.lib.items.db.Db__ItemSave;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.xtra.StatusCodes;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.lib.utils.uiutils.TextDrawables;
import me.quarero.seller.R;

public class Item_Status extends DialogFragment {

    View root;
    ListView list_view;
    Button btn_ok, btn_cancel;
    ImageButton btn_close;
    Loader loader;
    VM_Items vmItems;
    StoreItem storeItem;
    int currentStatus;
    int newStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only on the first call, and later calls return the same
        // view.
        if (root == null) {
            root = inflater.inflate(R.layout.item_status, container, false);
            init();
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is sized in onStart, once the dialog exists. It takes the full screen
            // width, and its height fits the list.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    private void init() {
        vmItems = ViewModelProviders.of(getActivity()).get(VM_Items.class);
        storeItem = vmItems.getStoreItem().getValue();

        currentStatus = storeItem.getIsActive();
        // Both values start at the stored status, so the current status is ticked when the list
        // first draws.
        newStatus = storeItem.getIsActive();

        btn_ok = root.findViewById(R.id.btn_ok);
        btn_cancel = root.findViewById(R.id.btn_cancel);
        btn_close = root.findViewById(R.id.btn_close);

        list_view = root.findViewById(R.id.list_view);
        loader = new Loader();
        list_view.setAdapter(loader);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the third row, at position 2, selects status 3, and the list redraws to
                // move the tick.
                newStatus = position + 1;
                loader.notifyDataSetChanged();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only OK saves the choice. storeItem is the object taken from the view model, and
                // setValue hands it back so observers are told of the change.
                storeItem.setIsActive(newStatus);
                vmItems.getStoreItem().setValue(storeItem);
                new Db__ItemSave(getActivity()).updateStatus(storeItem);
                getDialog().dismiss();
            }
        });

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        };
        btn_close.setOnClickListener(close);
        btn_cancel.setOnClickListener(close);
    }

    class Loader extends BaseAdapter {

        @Override
        public int getCount() {
            // There is one row per entry in STATU_LIST. Its order has to follow the status codes,
            // because position 0 is read as status 1.
            return StatusCodes.ItemStatus.STATU_LIST.length;
        }

        @Override
        public Object getItem(int position) {
            return StatusCodes.ItemStatus.STATU_LIST[position];
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row, so after notifyDataSetChanged every tick is redrawn
            // from newStatus.
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.li_checkbox, parent, false);
            ImageView imageView = convertView.findViewById(R.id.list_item_image);
            TextView text1 = convertView.findViewById(R.id.list_item_1);
            CheckBox checkBox = convertView.findViewById(R.id.list_item_check_box);
            String statusName = StatusCodes.ItemStatus.STATU_LIST[position];
            text1.setText(statusName);
            TextDrawables.roundRect().draw(imageView, statusName);
            checkBox.setChecked(position + 1 == newStatus);
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
