/*
 * Category list dialog whose OK only sets the chosen category on the shared item, without a
 * database write.
 */
package me.quarero.seller.items.entr;

public class Item_Category_Select extends Item_Category {

   @Override
   public void save() {
      storeItem.setCategoryId(selectedCategory.getId());
      storeItem.setCategoryName(selectedCategory.getCategoryName());
      vmItems.getStoreItem().setValue(storeItem);
      getDialog().dismiss();
   }


}
