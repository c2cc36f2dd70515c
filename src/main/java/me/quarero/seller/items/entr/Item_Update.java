/*
 * Reuses the item form to edit an existing item. After the form is set up, postInit fills it from
 * the item, and save writes the edited values back onto the same item. When the database update
 * succeeds, the item is pushed to the shared observer, two screens are popped and the item detail
 * opens.
 */
package me.quarero.seller.items.entr;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.text.DecimalFormat;

import me.quarero.lib.items.db.Db__ItemSave;
import me.quarero.lib.utils.models.xtra.StatusCodes;
import me.quarero.seller.items.detail.ItemDetail;

public class Item_Update extends Item_Create {

    DecimalFormat df2 = new DecimalFormat("0.00");

    @Override
    public void postInit() {
        super.postInit();
        tf_item_code.setText(storeItem.getItemCode());
        tf_item_name.setText(storeItem.getItemName());
        tf_item_packing.setText(storeItem.getItemPacking());
        tf_description.setText(storeItem.getItemDescription());
        // Prices are shown with two decimals, so 12.5 appears as "12.50".
        tf_mrp.setText(df2.format(storeItem.getMrp()));
        tf_selling_price.setText(df2.format(storeItem.getSalePrice()));
        // The return box is ticked only when the stored flag is exactly 1, and save writes it back
        // as 1 or 0.
        chk_return.setChecked(storeItem.getIsReturnAllowed() == 1);
        chk_active.setChecked(storeItem.getIsActive() == StatusCodes.ItemStatus.ACTIVE);
    }

    @Override
    public void save() {
        progress.setVisibility(View.VISIBLE);
        storeItem.setItemCode(tf_item_code.getText().toString());
        storeItem.setItemName(tf_item_name.getText().toString());
        storeItem.setItemPacking(tf_item_packing.getText().toString());
        storeItem.setItemDescription(tf_description.getText().toString());

        // An empty field saves 0. Text that isn't a number, such as a lone ".", stops the save.
        try {
            storeItem.setMrp(tf_mrp.getText().toString().isEmpty() ? 0 : Double.parseDouble(tf_mrp.getText().toString()));
            storeItem.setSalePrice(!tf_selling_price.getText().toString().isEmpty() ? Double.parseDouble(tf_selling_price.getText().toString()) : 0);
        } catch (NumberFormatException e) {
            progress.setVisibility(View.INVISIBLE);
            showMsg("Price must be a number");
            return;
        }
        // The search key is the lowercased name with spaces removed, so "Green Tea" gives
        // "greentea".
        storeItem.setSearchKey(storeItem.getItemName().toLowerCase().replace(" ", ""));

        storeItem.setIsReturnAllowed(chk_return.isChecked() ? 1 : 0);
        // Only a change of the box changes the status: checked saves 1, unchecked saves 3, not 0.
        // Any other stored status, e.g. 2, stays while the box is left unchecked.
        if (chk_active.isChecked() != (storeItem.getIsActive() == StatusCodes.ItemStatus.ACTIVE)) storeItem.setIsActive(chk_active.isChecked() ? StatusCodes.ItemStatus.ACTIVE : StatusCodes.ItemStatus.OUT_OF_STOCK);

        new Db__ItemSave().updateItem(storeItem, new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                // Only success is handled. Publishing the item lets screens that watch the
                // observer show the edit, then two back stack entries are removed before the
                // detail screen opens.
                itemObserver.getStoreItem().setValue(storeItem);
                getActivity().getSupportFragmentManager().popBackStack();
                getActivity().getSupportFragmentManager().popBackStack();
                new FragmentOpener(getActivity()).Open(new ItemDetail());
            }
        });
    }
}
