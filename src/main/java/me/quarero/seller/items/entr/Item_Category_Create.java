/*
 * Shows a dialog where the user types a new category name, saves it to the database and assigns
 * the new category to the item shared through VM_Items. OK copies the text into category, checks
 * it, locks the button and starts the save with this fragment as both listeners. On success the
 * saved document is fetched for its id. That id and the name are set on the shared StoreItem,
 * which is posted and stored, and then the dialog closes. A failed save or fetch hides the
 * progress bar, unlocks OK and shows a toast.
 */
package me.quarero.seller.items.entr;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import me.quarero.lib.items.db.Db_ItemCategory;
import me.quarero.lib.items.db.Db__ItemSave;
import me.quarero.lib.utils.models.itms.ItemCategory;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.seller.R;

public class Item_Category_Create extends DialogFragment
      implements
      OnSuccessListener<DocumentReference>,
      OnFailureListener {

   View                 root;
   EditText             et_cat_name;
   Button               btn_ok, btn_cancel;
   ProgressBar          progress;

   AppObserver          observer;
   VM_Items vmItems;
   /**
    * Read once in init from VM_Items; the success path writes the new category onto this same
    * object.
    */
   StoreItem            storeItem;

   /**
    * One instance is reused, and each OK overwrites its names before saving.
    */
   ItemCategory         category = new ItemCategory();

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      if (root == null) {
         root = inflater.inflate(R.layout.store_category_add, container, false);
         init();
      }

      return root;
   }

   @Override
   public void onStart() {
      super.onStart();

      Dialog dialog = getDialog();
      if (dialog != null) {
         // Full width, only as tall as its content, at the top of the screen.
         dialog.getWindow().setLayout(
               ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.WRAP_CONTENT);
         dialog.getWindow().setGravity(Gravity.TOP);
      }
   }

   private void init() {
      observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
      vmItems = ViewModelProviders.of(getActivity()).get(VM_Items.class);
      storeItem = vmItems.getStoreItem().getValue();

      et_cat_name = root.findViewById(R.id.et_cat_name);
      btn_ok = root.findViewById(R.id.btn_ok);
      btn_cancel = root.findViewById(R.id.btn_cancel);

      progress = root.findViewById(R.id.progress);

      setActions();
   }

   private void setActions() {
      btn_ok.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            save();
         }
      });

      btn_cancel.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            getDialog().dismiss();
         }
      });
   }

   private void save() {

      // Both names take the same raw text; a name made only of spaces is not empty and passes the
      // check.
      category.setCategoryName(et_cat_name.getText().toString());
      category.setDisplayName(et_cat_name.getText().toString());

      if (!savable()) return;
      progress.setVisibility(View.VISIBLE);
      // OK stays disabled until onFailure runs, so further taps can't start more saves meanwhile.
      btn_ok.setEnabled(false);
      Db_ItemCategory dbCat = new Db_ItemCategory();
      dbCat.save(category ,this ,this );
   }

   private boolean savable() {

      // The only rule is a non-empty name; when it fails, nothing is sent and OK stays enabled.
      if(category.getCategoryName().isEmpty()) {
         showErr("Category cannot be empty");
         return false;
      }

      return true;
   }

   private void showErr(String msg) {

      // The view gives the context: Cancel may have closed the dialog before the save answers.
      Toast t = Toast.makeText(root.getContext(), msg, Toast.LENGTH_LONG);
      t.setGravity(Gravity.CENTER, 0, 0);
      t.show();
   }

   @Override
   public void onFailure(@NonNull Exception e) {
      progress.setVisibility(View.INVISIBLE);
      btn_ok.setEnabled(true);
      showErr("Cannot create a store. Unknown error.");
   }

   @Override
   public void onSuccess(DocumentReference documentReference) {
      // A failed fetch also goes to onFailure, which re-enables OK even though the category
      // document is already written.
      documentReference.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
         @Override
         public void onSuccess(DocumentSnapshot documentSnapshot) {
            // get doc id
            String catId = documentSnapshot.getId();
            storeItem.setCategoryId(catId);
            storeItem.setCategoryName(category.getCategoryName());
            // update in observer
            vmItems.getStoreItem().setValue(storeItem);
            // update in db
            Db__ItemSave db = new Db__ItemSave();
            db.updateItemCategory(storeItem);
            // close dialog; it may already be closed by Cancel
            dismiss();
         }
      }).addOnFailureListener(this);
   }
}
