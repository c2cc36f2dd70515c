/*
 * Builds a form for a new product of the current store and adds it to the database. init takes the
 * store from AppObserver and the item from VM_Items, binds the views, attaches listeners and calls
 * postInit, which is empty here so a subclass can act after binding. Change opens
 * Item_Category_Select, and its pick comes back through the VM_Items LiveData, whose observer
 * refreshes the category label. save copies the fields into storeItem and validates them, then
 * adds the item. It fetches the new document for its id, posts the item, raises the store's item
 * count and moves to ItemDetail.
 */
package me.quarero.seller.items.entr;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.lib.items.db.Db__ItemSave;
import me.quarero.lib.store.db.Db_MyStore_Save;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.StatusCodes;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.seller.R;
import me.quarero.seller.items.detail.ItemDetail;

public class Item_Create extends Fragment {

   View              root;
   EditText          tf_item_code, tf_item_name,
         tf_item_packing, tf_description,
         tf_mrp, tf_selling_price;
   Button            btn_save, btn_change;
   CheckBox          chk_return, chk_active;
   TextView          l_category;
   ProgressBar       progress;

   AppObserver       observer;
   VM_Items itemObserver;

   /**
    * Read once in init; save copies its id onto the item and raises its item count after an add.
    */
   Store store;
   /**
    * Replaced in init by the shared item, so this initial instance is not the one saved.
    */
   StoreItem storeItem = new StoreItem();

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      if (root == null) {
         root = inflater.inflate(R.layout.item_create, container, false);
         init();
      }
      return root;
   }

   private void init() {

      observer          = ViewModelProviders.of(getActivity()).get(AppObserver.class);
      itemObserver      = ViewModelProviders.of(getActivity()).get(VM_Items.class);

      store             = observer.getMyStore().getValue();
      // A new item starts blank (not as the item last shown) and is made the shared one; Item_Update
      // keeps the shared item it edits. A category picked in Item_Category_Select therefore lands on
      // the same object saved here.
      if (!(this instanceof Item_Update)) itemObserver.getStoreItem().setValue(new StoreItem());
      storeItem         = itemObserver.getStoreItem().getValue();

      l_category        = root.findViewById(R.id.l_category);

      tf_item_code      = root.findViewById(R.id.tf_item_code);
      tf_item_name      = root.findViewById(R.id.tf_item_name);
      tf_item_packing   = root.findViewById(R.id.tf_item_packing);
      tf_description    = root.findViewById(R.id.tf_description);
      tf_mrp            = root.findViewById(R.id.tf_mrp);
      tf_selling_price  = root.findViewById(R.id.tf_selling_price);

      progress          = root.findViewById(R.id.progress);

      btn_save          = root.findViewById(R.id.btn_save);
      btn_change        = root.findViewById(R.id.btn_change);

      chk_return        = root.findViewById(R.id.chk_return);
      chk_active        = root.findViewById(R.id.chk_active);

      setAction();
      postInit();
   }

   private void setAction() {

      btn_save.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            save();
         }
      });


      btn_change.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            new FragmentOpener(getActivity()).OpenDialog(new Item_Category_Select());
         }
      });


      // The observer's lifetime is tied to this fragment. The label refreshes each time the shared
      // item is posted.
      itemObserver.getStoreItem().observe(this, new Observer<StoreItem>() {
         @Override
         public void onChanged(StoreItem item) {
            l_category.setText("Category: \n" + item.getCategoryName());
         }
      });
   }

   public void postInit() {

   }

   public void save() {
      // The bar is shown first, and every early return below hides it again; the success path
      // leaves it as it is.
      progress.setVisibility(View.VISIBLE);

      // set data
      storeItem.setStoreId(store.getId());
      storeItem.setItemCode(tf_item_code.getText().toString());
      storeItem.setItemName(tf_item_name.getText().toString());
      storeItem.setItemPacking(tf_item_packing.getText().toString());
      storeItem.setItemDescription(tf_description.getText().toString());
      // A blank field becomes 0. Text that isn't a number, such as a lone ".", stops the save.
      try {
         // Example: an MRP of "" and a selling price of "40" give mrp 0 and salePrice 40.0.
         storeItem.setMrp(tf_mrp.getText().toString().isEmpty() ? 0:Double.parseDouble(tf_mrp.getText().toString()));
         storeItem.setSalePrice(tf_selling_price.getText().toString().isEmpty() ? 0:Double.parseDouble(tf_selling_price.getText().toString()));
      } catch (NumberFormatException e) {
         progress.setVisibility(View.INVISIBLE);
         showMsg("Price must be a number");
         return;
      }
      // Lower-cased with spaces removed, so "Green Tea Bag" becomes "greenteabag"; other
      // whitespace such as tabs stays.
      storeItem.setSearchKey(storeItem.getItemName().toLowerCase().replace(" ",""));
      // The return flag is stored as 1 or 0; an unchecked Active box marks the item OUT_OF_STOCK
      // rather than inactive.
      storeItem.setIsReturnAllowed(chk_return.isChecked() ?1:0);
      storeItem.setIsActive(chk_active.isChecked() ? StatusCodes.ItemStatus.ACTIVE : StatusCodes.ItemStatus.OUT_OF_STOCK);

      // Validation runs after the fields are filled, so those values stay on the shared item even
      // when the save stops here.
      if(!isSavable()) {
         progress.setVisibility(View.INVISIBLE);
         return;
      }



      Db__ItemSave dbItem = new Db__ItemSave(getActivity());
      dbItem.add(storeItem, new OnSuccessListener<DocumentReference>() {
         @Override
         public void onSuccess(DocumentReference documentReference) {
            Log.d("ITEM_SAVE" , "item saved successfully");
            // The add returns only a reference, so the document is fetched back and its id is
            // taken from the snapshot.
            documentReference.get()
                  .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                     @Override
                     public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // If the fetch fails, the item is already stored, so only the bar is
                        // hidden and the form stays open.
                        if (!task.isSuccessful()) {
                           progress.setVisibility(View.INVISIBLE);
                           showMsg("Product saved. Cannot open it now");
                           return;
                        }
                        String itemId = task.getResult().getId();
                        storeItem.setId(itemId);
                        // The item, now carrying its id, is posted before the detail screen opens.
                        itemObserver.getStoreItem().setValue(storeItem);
                        // update item count
                        store.setItemCount(store.getItemCount()+1);
                        Db_MyStore_Save dbStoreUpdate = new Db_MyStore_Save();
                        dbStoreUpdate.updateItemCount(store);
                        // open detail
                        Log.d("ITEM_SAVE" , "store item id: "+itemId);
                        getActivity()
                              .getSupportFragmentManager()
                              .popBackStack();

                        new FragmentOpener(getActivity())
                              .Open(new ItemDetail());
                     }
                  });

         }
      });
   }

   private boolean isSavable() {
      // Checks run in order and stop at the first failure with a single toast.
      if(storeItem.getStoreId().isEmpty()) {
         showMsg("Store is undefined");
         return false;
      }
      if(storeItem.getItemName().isEmpty()) {
         showMsg("Product name cannot be empty");
         return false;
      }
      // A blank selling price was turned into 0, so it fails here, as does a typed 0; MRP may stay
      // 0.
      if(storeItem.getSalePrice() == 0) {
         showMsg("Selling price cannot be empty");
         return false;
      }
      return true;
   }

   void showMsg(String msg) {
      // Uses the activity as context, so it needs the fragment to be attached.
      Toast t = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
      t.setGravity(Gravity.CENTER, 0, 0);
      t.show();
   }
}
