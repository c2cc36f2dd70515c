/*
 * Walks the seller's product screens the way a user would. Each test signs in a user with a store,
 * seeds items into Firestore, opens Products from the home screen, then taps, types and picks menu
 * items, checking both the screen shown and the documents saved. The helpers here lay out lists so
 * their rows exist, find the open dialog, and read the item held in VM_Items; setup, typing and
 * tapping come from AppTestBase.
 */
package me.quarero.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.seller.items.detail.ItemDetail;
import me.quarero.seller.items.entr.Item_Create;
import me.quarero.seller.items.entr.Item_Image;
import me.quarero.seller.items.ui.ItemList__Seller;
import me.quarero.seller.items.ui.Item_NotFound;
import me.quarero.seller.items.ui.Item_Search;

public class ItemsTest extends AppTestBase {

    /**
     * Set by products() and used by category(), so category() only works after products().
     */
    Store store;

    /** A store with these items (name, price; each updated after the one before), then Products. */
    private String[] products(String... namesAndPrices) {
        store = signedInWithStore(store("Corner Shop", "Pune"));
        // Names and prices come in pairs, so n arguments give n/2 items; an odd last name is
        // ignored.
        String[] ids = new String[namesAndPrices.length / 2];
        for (int i = 0; i < ids.length; i++) {
            // updateOn of 1000 + i makes each later item newer, e.g. the third gets 1002.
            ids[i] = add("StoreItems", item(store.getId(), namesAndPrices[2 * i], Double.parseDouble(namesAndPrices[2 * i + 1]), 1000 + i));
        }
        // The app is launched only after seeding, so the first load of the list already sees every
        // item.
        launch();
        tap(view(R.id.btn_product));
        return ids;
    }

    private static StoreItem item(String storeId, String name, double price, long updateOn) {
        StoreItem item = new StoreItem();
        item.setStoreId(storeId);
        item.setItemName(name);
        // The search key is made as Item_Create makes it: "Green Tea 500g" becomes "greentea500g".
        item.setSearchKey(name.toLowerCase().replace(" ", ""));
        item.setSalePrice(price);
        item.setIsActive(1);
        item.setUpdateOn(updateOn);
        item.setCategoryName("Tea");
        item.setImage("file:///old.png");
        return item;
    }

    private RecyclerView list() {
        return lay(view(screen(), R.id.rlist));
    }

    /** Lays the list out on a 480x800 screen, as a frame would. */
    private static RecyclerView lay(RecyclerView rlist) {
        // Without measure and layout the list creates no row views, and
        // findViewHolderForAdapterPosition returns null.
        rlist.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rlist.layout(0, 0, 480, 800);
        return rlist;
    }

    private static String row(RecyclerView rlist, int position) {
        // Scrolling, then laying out again, gives a row beyond the first screen a holder;
        // scrolling to the end is also what lets the paging test fetch its next page.
        rlist.scrollToPosition(position);
        lay(rlist);
        return text(rlist.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.l_item_name));
    }

    private static void tapRow(RecyclerView rlist, int position) {
        tap(rlist.findViewHolderForAdapterPosition(position).itemView);
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    private void back() {
        // popBackStack is only queued; idle runs it before the next check.
        activity.getSupportFragmentManager().popBackStack();
        idle();
    }

    private DialogFragment dialog() {
        Fragment last = null;
        // Keeps the last DialogFragment the manager lists, or null when none is open.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) last = f;
        }
        return (DialogFragment) last;
    }

    private StoreItem shown() {
        // The item the item screens share through the activity's VM_Items.
        return ViewModelProviders.of(activity).get(VM_Items.class).getStoreItem().getValue();
    }

    /** Opens ItemDetail for the first item in the list. */
    private void detailOfFirstItem() {
        tapRow(list(), 0);
        assertEquals(ItemDetail.class, screen().getClass());
    }

    @Test
    public void emptyStoreShowsNotFoundThenCreatesItemWithCategory() {
        // No pairs: the store exists but has no items.
        products();
        // Seeds one category, so the category picker below has a row to choose.
        category("Tea");
        assertEquals(Item_NotFound.class, screen().getClass());
        tap(view(screen(), R.id.btn_create));
        Fragment form = screen();
        assertEquals(Item_Create.class, form.getClass());

        // Validation runs in order (empty name, then empty price, then a price that is not a
        // number), one toast per failed save.
        tap(view(form, R.id.btn_save));
        assertEquals("Product name cannot be empty", ShadowToast.getTextOfLatestToast());
        type(view(form, R.id.tf_item_name), "Green Tea 500g");
        tap(view(form, R.id.btn_save));
        assertEquals("Selling price cannot be empty", ShadowToast.getTextOfLatestToast());
        type(view(form, R.id.tf_selling_price), ".");
        tap(view(form, R.id.btn_save));
        assertEquals("Price must be a number", ShadowToast.getTextOfLatestToast());

        tap(view(form, R.id.btn_change));
        tapRow(lay(view(dialog(), R.id.rlist)), 0);
        tap(view(dialog(), R.id.btn_ok));
        assertEquals("Category: \nTea", text(view(form, R.id.l_category)));
        tap(view(form, R.id.btn_change));
        tap(view(dialog(), R.id.btn_add));
        type(view(dialog(), R.id.et_cat_name), "Green Tea");
        tap(view(dialog(), R.id.btn_ok));
        assertEquals("Category: \nGreen Tea", text(view(form, R.id.l_category)));
        // Reads all of StoreItems: choosing or adding a category before the first save must not
        // create the product.
        boolean[] noProduct = new boolean[1];
        db().collection("StoreItems").get().addOnSuccessListener(s -> noProduct[0] = s.isEmpty());
        idle();
        assertTrue("a category for an unsaved product writes no product", noProduct[0]);

        type(view(form, R.id.tf_selling_price), "120");
        tap(view(form, R.id.btn_save));
        assertEquals(ItemDetail.class, screen().getClass());
        assertEquals("Green Tea 500g", text(view(screen(), R.id.l_item_name)));
        // The price shows with two decimals: 120 gives "120.00".
        assertEquals("120.00", text(view(screen(), R.id.l_selling_price)));
        // Firestore may return the count as a Long or a Double, so it is compared through Number.
        assertEquals(1.0, ((Number) readMap("Stores", store.getId()).get("itemCount")).doubleValue(), 0);
        Map<?, ?> saved = readMap("StoreItems", shown().getId());
        assertEquals("greentea500g", saved.get("searchKey"));
        assertEquals("Green Tea", saved.get("categoryName"));
        assertEquals(store.getId(), saved.get("storeId"));
    }

    private String category(String name) {
        // Categories live in a subcollection under the store's document, with the same name stored
        // as categoryName and displayName.
        return add("Stores/" + store.getId() + "/ItemCategories", Map.of("categoryName", name, "displayName", name));
    }

    @Test
    public void listShowsNewestFirstAndLoadsItemsUpdatedBeforeLastShownOnScroll() {
        String[] pairs = new String[50];
        for (int i = 0; i < 25; i++) {
            pairs[2 * i] = "Item " + i;
            pairs[2 * i + 1] = "10";
        }
        // A newer item from another store must never appear, which shows the list is filtered by
        // store.
        add("StoreItems", item("another-store", "Foreign", 5, 5000));
        products(pairs);
        assertEquals(ItemList__Seller.class, screen().getClass());
        RecyclerView rlist = list();
        // The first page holds 20 items.
        assertEquals(20, rlist.getAdapter().getItemCount());
        // Newest first: Item 24 has the highest updateOn (1024), and row 19 is Item 5 (24 - 19).
        assertEquals("Item 24", row(rlist, 0));
        assertEquals("Item 5", row(rlist, 19));
        idle();
        // The next page brings the remaining 5, Item 4 down to Item 0.
        assertEquals(25, rlist.getAdapter().getItemCount());
        assertEquals("Item 4", row(rlist, 20));
        assertEquals("Item 0", row(rlist, 24));
        idle();
        // A further idle loads nothing more, so the count stays at 25 once every item is shown.
        assertEquals(25, rlist.getAdapter().getItemCount());

        // Offline: Retry shows, and loads the list once the network is back.
        back();
        openOffline(view(R.id.btn_product));
        // After Retry the list loads its first page of 20.
        assertEquals(20, list().getAdapter().getItemCount());
    }

    @Test
    public void addFromListStartsBlankNotAsTheItemLastViewed() throws Exception {
        String id = products("Green Tea 500g", "120")[0];
        detailOfFirstItem();
        back();
        // The detail screen removed its observer from the shared LiveData when it closed.
        assertEquals("the closed detail stops observing", 0, observers(ViewModelProviders.of(activity).get(VM_Items.class).getStoreItem()));
        menu(R.id.menu_btn_add);
        type(view(screen(), R.id.tf_item_name), "Black Tea");
        type(view(screen(), R.id.tf_selling_price), "80");
        tap(view(screen(), R.id.btn_save));
        Map<?, ?> added = readMap("StoreItems", shown().getId());
        assertEquals("Black Tea", added.get("itemName"));
        // The new item starts blank: it has no image and no category, although the item last
        // viewed had both.
        assertEquals("", added.get("image"));
        assertEquals("", added.get("categoryName"));
        back();
        // The original item keeps its name in the list and in Firestore, so the add did not
        // overwrite it.
        assertEquals("Green Tea 500g", row(list(), 0));
        assertEquals("Green Tea 500g", read("StoreItems", id, StoreItem.class).getItemName());
    }

    @Test
    public void editChangesPriceAndSearchKey() {
        String id = products("Green Tea 500g", "120")[0];
        detailOfFirstItem();
        menu(R.id.menu_update_status);
        ((ListView) view(dialog(), R.id.list_view)).performItemClick(null, 1, 1);
        tap(view(dialog(), R.id.btn_ok));
        menu(R.id.menu_item_edit);
        assertEquals("120.00", text(view(screen(), R.id.tf_selling_price)));
        type(view(screen(), R.id.tf_item_name), "Green Tea 1kg");
        // A "." in MRP is rejected just like a bad selling price; an empty MRP is accepted.
        type(view(screen(), R.id.tf_mrp), ".");
        tap(view(screen(), R.id.btn_save));
        assertEquals("Price must be a number", ShadowToast.getTextOfLatestToast());
        type(view(screen(), R.id.tf_mrp), "");
        type(view(screen(), R.id.tf_selling_price), "99.5");
        tap(view(screen(), R.id.btn_save));
        assertEquals(ItemDetail.class, screen().getClass());
        assertEquals("99.50", text(view(screen(), R.id.l_selling_price)));
        StoreItem saved = read("StoreItems", id, StoreItem.class);
        assertEquals(99.5, saved.getSalePrice(), 0);
        assertEquals("greentea1kg", readMap("StoreItems", id).get("searchKey"));
        // The edit changes updateOn from its seeded value of 1000.
        assertNotEquals(1000, saved.getUpdateOn());
        assertEquals("an edit keeps status 2", 2, saved.getIsActive());
        back();
        assertEquals("Green Tea 1kg", row(list(), 0));
    }

    @Test
    public void statusDialogSavesOutOfStock() {
        String id = products("Green Tea 500g", "120")[0];
        detailOfFirstItem();
        assertEquals("Status: Active", text(view(screen(), R.id.l_item_status)));
        menu(R.id.menu_update_status);
        ((ListView) view(dialog(), R.id.list_view)).performItemClick(null, 1, 1);
        // Cancel discards the picked row, so the stored status stays 1.
        tap(view(dialog(), R.id.btn_cancel));
        assertNull(dialog());
        assertEquals(1, read("StoreItems", id, StoreItem.class).getIsActive());
        menu(R.id.menu_update_status);
        ((ListView) view(dialog(), R.id.list_view)).performItemClick(null, 2, 2);
        tap(view(dialog(), R.id.btn_ok));
        assertEquals("Status: Out of Stock", text(view(screen(), R.id.l_item_status)));
        assertEquals(3, read("StoreItems", id, StoreItem.class).getIsActive());
    }

    @Test
    public void categoryDialogsPickOrAddCategory() {
        String id = products("Green Tea 500g", "120")[0];
        String snacks = category("Snacks");
        category("Dairy");
        detailOfFirstItem();

        menu(R.id.menu_update_category);
        RecyclerView cats = lay(view(dialog(), R.id.rlist));
        // Only the two categories seeded under this store are listed.
        assertEquals(2, cats.getAdapter().getItemCount());
        tap(view(dialog(), R.id.btn_ok));
        assertEquals("OK with no row picked keeps the category", "Tea", read("StoreItems", id, StoreItem.class).getCategoryName());
        // Row 1 is the Snacks category, as the checks on its name and id show.
        tapRow(cats, 1);
        tap(view(dialog(), R.id.btn_ok));
        assertEquals("Snacks", text(view(screen(), R.id.l_category)));
        // The item stores the picked category's document id as well as its name.
        assertEquals(snacks, read("StoreItems", id, StoreItem.class).getCategoryId());

        menu(R.id.menu_update_category);
        tap(view(dialog(), R.id.btn_add));
        tap(view(dialog(), R.id.btn_ok));
        // Adding with an empty name is refused with a toast.
        assertEquals("Category cannot be empty", ShadowToast.getTextOfLatestToast());
        type(view(dialog(), R.id.et_cat_name), "Beverages");
        tap(view(dialog(), R.id.btn_ok));
        assertEquals("Beverages", text(view(screen(), R.id.l_category)));
        StoreItem saved = read("StoreItems", id, StoreItem.class);
        // The new category is saved under the store, and the item points at it by id.
        assertEquals("Beverages", readMap("Stores/" + store.getId() + "/ItemCategories", saved.getCategoryId()).get("displayName"));
        assertEquals("Beverages", saved.getCategoryName());
    }

    @Test
    public void imageIsPickedCroppedUploadedAndShown() throws Exception {
        String id = products("Green Tea 500g", "120")[0];
        detailOfFirstItem();
        menu(R.id.menu_update_image);
        assertEquals(Item_Image.class, screen().getClass());

        // A 40x30 PNG is written to the cache, to act as the picture the user picks.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Permissions asks for READ_MEDIA_IMAGES from API 33, so granting it beforehand lets save
        // go straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(view(screen(), R.id.btn_save));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the picker with the file's URI, as the gallery would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The work after picking does not finish in one idle, so the test polls for up to about
        // five seconds until ItemDetail shows.
        for (int i = 0; i < 500 && !(screen() instanceof ItemDetail); i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(ItemDetail.class, screen().getClass());
        String image = read("StoreItems", id, StoreItem.class).getImage();
        // The stored image is a file: link to a file that exists.
        assertTrue(image, image.startsWith("file:") && new File(Uri.parse(image).getPath()).isFile());
        // The shown picture is 30 wide, not the picked 40, so what is displayed is the cropped
        // image.
        assertEquals(30, pictureWidth(view(screen(), R.id.image), 30));
    }

    @Test
    public void searchListsStoreItemsWhoseKeyStartsWithTypedText() {
        // Another store's "Green Apple" also starts with "green" and must not be listed.
        add("StoreItems", item("another-store", "Green Apple", 5, 5000));
        products("Green Tea 500g", "120", "Black Tea", "80");
        menu(R.id.menu_btn_search);
        assertEquals(Item_Search.class, screen().getClass());
        type(view(screen(), R.id.tf_search), "green");
        idle();
        RecyclerView rlist = list();
        // Only "Green Tea 500g" matches, because "blacktea" does not start with "green".
        assertEquals(1, rlist.getAdapter().getItemCount());
        assertEquals("Green Tea 500g", row(rlist, 0));
        type(view(screen(), R.id.tf_search), "");
        idle();
        // Clearing the field empties the list.
        assertEquals(0, rlist.getAdapter().getItemCount());
        // The capital letters and the space are normalised to "greentea", which still matches.
        type(view(screen(), R.id.tf_search), "Green Tea");
        idle();
        tapRow(list(), 0);
        assertEquals(ItemDetail.class, screen().getClass());
        assertEquals("120.00", text(view(screen(), R.id.l_selling_price)));
    }
}
