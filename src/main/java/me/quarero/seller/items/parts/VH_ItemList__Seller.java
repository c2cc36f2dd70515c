/*
 * Binds one store item row. The constructor looks up the row's views once, setContext supplies the
 * context and the shared item view model, and setData fills in the name, description and price,
 * loads the image and wires the click. A click publishes the item to the shared view model and
 * opens ItemDetail, so setContext must be called before setData or any click.
 */
package me.quarero.seller.items.parts;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.text.DecimalFormat;

import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.lib.utils.uiutils.PicassoSetter;
import me.quarero.seller.R;
import me.quarero.seller.items.detail.ItemDetail;

public class VH_ItemList__Seller  extends RecyclerView.ViewHolder {
    VM_Items vmItems;
    View view;
    /**
     * Two fixed decimals, so a sale price of 12.5 shows as 12.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    Context context;
    ImageView image;
    TextView l_item_name,l_description, l_sale_price;

    public VH_ItemList__Seller(@NonNull View itemView) {
        super(itemView);
        view = itemView;
        initView();
    }

    public VH_ItemList__Seller setContext(Context context, VM_Items vmItems) {
        this.context = context;
        this.vmItems = vmItems;
        return  this;
    }

    public void initView() {
        image = view.findViewById(R.id.image);
        l_item_name = view.findViewById(R.id.l_item_name);
        l_description = view.findViewById(R.id.l_description);
        l_sale_price = view.findViewById(R.id.l_sale_price);
    }

    public void setData(StoreItem item) {
        l_item_name.setText(item.getItemName());
        l_description.setText(item.getItemDescription());
        l_sale_price.setText(df.format(item.getSalePrice()));

        // A row with an empty description hides that line so it takes no space.
        l_description.setVisibility(l_description.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        PicassoSetter.set(context, item.getImage(), R.drawable.img_item, image);
        setAction(item);

    }

    /**
     * setData calls this on each bind, so a recycled row's listener is replaced and acts on the
     * item the row now shows.
     */
    private void setAction(final StoreItem item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is set in the view model before the detail screen is opened.
                vmItems.getStoreItem().setValue(item);
                new FragmentOpener(context).Open(new ItemDetail());

            }
        });
    }
}
