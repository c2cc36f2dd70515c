/*
 * Shows a full-screen dialog that lists item categories loaded from the database and lets the user
 * pick one for the item held in the activity's shared VM_Items. The load starts once from init and
 * answers through onSuccess or onFailure, which fill catList and refresh the adapter. Tapping a
 * row stores its position and category in fragment fields. OK then hands that choice to save,
 * which writes it onto the shared StoreItem, posts it, passes it to the database and closes the
 * dialog. The Add button swaps this dialog for Item_Category_Create, and subclasses can override
 * the public save to change what OK does.
 */
package me.quarero.seller.items.entr;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.ui.util.EndlessRecycler;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.util.ArrayList;

import me.quarero.lib.items.db.Db_ItemCategory;
import me.quarero.lib.items.db.Db__ItemSave;
import me.quarero.lib.items.db.J_StoreItem;
import me.quarero.lib.utils.models.itms.ItemCategory;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.lib.utils.uiutils.TextDrawables;
import me.quarero.seller.R;

public class Item_Category extends DialogFragment
      implements
      OnSuccessListener<QuerySnapshot> ,
      OnFailureListener{

   View                     root;
   LayoutInflater           layoutInflater;
   RecyclerView             rList;
   Button                   btn_ok , btn_add ;
   ImageButton              btn_close;
   ProgressBar              pBar;
   Adptr                    adptr;
   int                      page          = 1 ;

   AppObserver              observer;
   VM_Items                 vmItems;
   StoreItem                storeItem;
   /**
    * Adapter position of the tapped row, or -1 while none is tapped; the OK handler checks it, and
    * each row's checkbox compares against it.
    */
   int selectedPos       = -1;

   /**
    * Starts as an empty ItemCategory. OK does nothing until a row is tapped.
    */
   ItemCategory             selectedCategory = new ItemCategory();
   /**
    * Rows shown by Adptr, in the order the result returns them; results are appended and never
    * cleared.
    */
   ArrayList<ItemCategory>  catList     = new ArrayList<>();

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      // The root view is kept across calls, so inflation, listeners and the load in init run once
      // per fragment instance; later calls return the same view.
      if (root == null) {
         root = inflater.inflate(R.layout.store_category_list, container, false);
         init();
      }

      return root;
   }

   @Override
   public void onStart() {
      super.onStart();

      Dialog dialog = getDialog();
      // getDialog is null when the fragment isn't shown as a dialog. Sizing is done here because
      // the dialog window exists by onStart; it fills the screen and sits at the top.
      if (dialog != null) {
         dialog.getWindow().setLayout(
               ViewGroup.LayoutParams.MATCH_PARENT ,
               ViewGroup.LayoutParams.MATCH_PARENT);
         dialog.getWindow().setGravity(Gravity.TOP);
      }
   }

   private void init() {

      // Both ViewModels are scoped to the activity, so storeItem is the same object that other
      // screens of that activity share through VM_Items.
      observer    = ViewModelProviders.of(getActivity()).get(AppObserver.class);
      vmItems     = ViewModelProviders.of(getActivity()).get(VM_Items.class);
      storeItem   = vmItems.getStoreItem().getValue();

      btn_close   = root.findViewById(R.id.btn_close);
      btn_ok      = root.findViewById(R.id.btn_ok);
      btn_add     = root.findViewById(R.id.btn_add);

      pBar        = root.findViewById(R.id.progress);
      pBar.setVisibility(View.INVISIBLE);

      rList       = root.findViewById(R.id.rlist);
      layoutInflater = LayoutInflater.from(getActivity());
      adptr       = new Adptr();
      LinearLayoutManager lnr = new LinearLayoutManager(getActivity());
      rList.setLayoutManager(lnr);
      rList.addItemDecoration(new DividerItemDecoration(rList.getContext(), lnr.getOrientation()));
      rList.setAdapter(adptr);
      rList.addOnScrollListener(new EndlessRecycler(lnr) {
         @Override
         public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

         }
      });

      setAction();
      loadData();
   }

   private void setAction() {
      btn_close.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            getDialog().dismiss();
         }
      });

      btn_add.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            getDialog().dismiss();
            new FragmentOpener(getActivity()).OpenDialog(new Item_Category_Create());
         }
      });

      btn_ok.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (selectedPos < 0) return;
            save();
         }
      });
   }

   public void save() {
      // Copies the chosen id and name onto the shared item, posts it so observers refresh, passes
      // it to Db__ItemSave.updateItemCategory and then closes.
      storeItem.setCategoryId(selectedCategory.getId());
      storeItem.setCategoryName(selectedCategory.getCategoryName());
      vmItems.getStoreItem().setValue(storeItem);
      new Db__ItemSave(getActivity()).updateItemCategory(storeItem);
      getDialog().dismiss();
   }

   private void loadData() {
      pBar.setVisibility(View.VISIBLE);
      Db_ItemCategory dbCat = new Db_ItemCategory();
      dbCat.all(this ,this);
   }

   @Override
   public void onSuccess(QuerySnapshot snapshots) {
      // The bar is hidden before the early return, so an empty result still clears it.
      pBar.setVisibility(View.INVISIBLE);

      J_StoreItem json = new J_StoreItem(snapshots);
      ArrayList<ItemCategory> serverCATList = json.getCategories();
      if(serverCATList.isEmpty()) return;

      // add to list
      catList.addAll(serverCATList);
      // Redraws every row; for example, a first result of 5 categories turns an empty list into 5
      // rows.
      adptr.notifyDataSetChanged();
   }

   @Override
   public void onFailure(@NonNull Exception e) {
      // On failure the list keeps whatever rows it already has, and no message is shown.
      pBar.setVisibility(View.INVISIBLE);
   }

   /**
    * Row view for one category: a text drawable made from the name, the name itself, and a
    * checkbox that mirrors the selection.
    */
   class ItemHolder extends RecyclerView.ViewHolder {

      View                 v;
      ImageView            list_item_image;
      TextView             list_item_1;
      CheckBox             list_item_check_box;

      public ItemHolder(@NonNull View itemView) {
         super(itemView);
         v = itemView;
         initUI();
      }

      private void initUI() {
         list_item_image        = v.findViewById(R.id.list_item_image);
         list_item_1            = v.findViewById(R.id.list_item_1);
         list_item_check_box    = v.findViewById(R.id.list_item_check_box);
      }

      public void setData(final ItemCategory category) {

         TextDrawables.roundRect().draw(list_item_image ,category.getCategoryName());
         list_item_1.setText(category.getCategoryName());
         // Only the row whose adapter position equals selectedPos is checked, so at most one box
         // shows as checked.
         list_item_check_box.setChecked(selectedPos == getAdapterPosition());
         setAction(category);
      }

      private void setAction(final ItemCategory category) {
         // The listener is set again on every bind, so a recycled holder always picks the category
         // it currently shows. Example: tapping the third row sets selectedPos to 2, and the full
         // refresh rebinds all rows so that row 2 is checked and any earlier check clears.
         v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               selectedPos       = getAdapterPosition();
               selectedCategory  = category;
               rList.getAdapter().notifyDataSetChanged();
            }
         });
      }
   }

   class Adptr extends RecyclerView.Adapter<ItemHolder> {

      @NonNull
      @Override
      public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view = layoutInflater.inflate(R.layout.li_checkbox , parent , false);
         return new ItemHolder(view);
      }

      @Override
      public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
         holder.setData(catList.get(position));
      }

      @Override
      public int getItemCount() {
         return catList.size();
      }
   }
}
