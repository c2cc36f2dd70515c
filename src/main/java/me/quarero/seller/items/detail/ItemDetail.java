/*
 * Shows one store item read from the activity-scoped VM_Items and offers menu actions that open
 * the item's editors. init binds the views, registers the listeners and fills the views once. The
 * observer on the shared item then calls setData again whenever a new value is delivered, so sItem
 * follows the latest one. Tapping the image toggles a button that, like the menu entry, opens
 * Item_Image.
 */
package me.quarero.seller.items.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.text.DecimalFormat;

import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.lib.utils.uiutils.PicassoSetter;
import me.quarero.seller.R;
import me.quarero.seller.items.entr.Item_Category;
import me.quarero.seller.items.entr.Item_Image;
import me.quarero.seller.items.entr.Item_Status;
import me.quarero.seller.items.entr.Item_Update;

public class ItemDetail extends Fragment {
    View root;

    ImageView image;
    Button btn_image;
    TextView l_item_code, l_item_status, l_category, l_item_name, l_packing, l_description
            , l_mrp, l_shipping_charge, l_discount, l_selling_price;

    AppObserver appObserver;
    VM_Items vmItems;
    StoreItem sItem;

    /**
     * Formats prices with exactly two decimals, e.g. 12.5 becomes 12.50 and 3 becomes 3.00.
     */
    DecimalFormat df2 = new DecimalFormat("0.00");

    /**
     * Toggled on each image tap; it starts false, so the first tap shows the button.
     */
    boolean imageBtnVisible = false;

    public ItemDetail() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu is never called and the item menu does
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once per instance so the listeners and the observer are registered only once.
        if (root == null) {
            root = inflater.inflate(R.layout.item_detail_seller, container, false);
            init();
        }
        return root;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_item_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Edit and image open as full screens, category and status as dialogs; every id, handled
        // or not, then returns the default result.
        switch (item.getItemId()) {

            case R.id.menu_item_edit:
                new FragmentOpener(getActivity()).Open(new Item_Update());
                break;

            case R.id.menu_update_category:
                new FragmentOpener(getActivity()).OpenDialog(new Item_Category());
                break;

            case R.id.menu_update_image:
                new FragmentOpener(getActivity()).Open(new Item_Image());
                break;

            case R.id.menu_update_status:
                new FragmentOpener(getActivity()).OpenDialog(new Item_Status());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {

        appObserver = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        vmItems = ViewModelProviders.of(getActivity()).get(VM_Items.class);

        // The shared item must be set before this fragment opens, because setData reads it
        // immediately without a null check.
        sItem = vmItems.getStoreItem().getValue();

        image = root.findViewById(R.id.image);
        btn_image = root.findViewById(R.id.btn_image);

        l_item_code = root.findViewById(R.id.l_item_code);
        l_item_status = root.findViewById(R.id.l_item_status);
        l_category = root.findViewById(R.id.l_category);
        l_item_name = root.findViewById(R.id.l_item_name);
        l_packing = root.findViewById(R.id.l_packing);
        l_description = root.findViewById(R.id.l_description);
        l_mrp = root.findViewById(R.id.l_mrp);
        l_shipping_charge = root.findViewById(R.id.l_shipping_charge);
        l_discount = root.findViewById(R.id.l_discount);
        l_selling_price = root.findViewById(R.id.l_selling_price);

        // Views are bound first because both setAction and setData use them.
        setAction();
        setData();
    }

    private void setAction() {

        // This screen is the lifecycle owner, so changes made by the editors refresh it when it
        // shows again, and the observer goes with it.
        vmItems.getStoreItem().observe(this, new Observer<StoreItem>() {
            @Override
            public void onChanged(StoreItem storeItem) {
                sItem = storeItem;
                setData();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap shows the button and the next hides it again; INVISIBLE keeps its
                // space so the layout does not shift.
                imageBtnVisible = !imageBtnVisible;
                btn_image.setVisibility(imageBtnVisible ? View.VISIBLE : View.INVISIBLE);

            }
        });

        btn_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FragmentOpener(getActivity()).Open(new Item_Image());
            }
        });

    }


    /**
     * Every getter used here must return non-null values; the string ones are also tested with
     * isEmpty.
     */
    private void setData() {
        l_item_code.setText(sItem.getItemCode());
        l_item_status.setText("Status: " + sItem.getStatus());
        l_item_name.setText(sItem.getItemName());
        l_category.setText(sItem.getCategoryName());
        l_packing.setText(sItem.getItemPacking());
        l_description.setText(sItem.getItemDescription());
        l_mrp.setText(df2.format(sItem.getMrp()));
        l_shipping_charge.setText(df2.format(sItem.getShippingCharge()));
        l_discount.setText(df2.format(sItem.getDiscount()));
        l_selling_price.setText(df2.format(sItem.getSalePrice()));

        PicassoSetter.set(getActivity(), sItem.getImage(), R.drawable.img_item, image);

        // An empty item code only hides the label and keeps its space, while an empty category or
        // packing collapses the row with GONE.
        l_item_code.setVisibility(sItem.getItemCode().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        l_category.setVisibility(sItem.getCategoryName().isEmpty() ? View.GONE : View.VISIBLE);
        l_packing.setVisibility(sItem.getItemPacking().isEmpty() ? View.GONE : View.VISIBLE);

    }
}
