/*
 * Covers the store screens from end to end: creating a store for a new user, viewing and editing
 * the address and contact details, refusing bad form values, picking or creating a category, and
 * uploading a logo. Each test seeds a user and store through AppTestBase, launches, and then
 * checks up to three copies of the data. These are the screen text, the Stores or Users record on
 * the server read with readMap, and the store JSON kept locally in slot 3, read with localStore.
 * dialog locates category dialogs among all fragments. refused puts a good value back after each
 * rejected save.
 */
package me.quarero.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.seller.home.ui.Main;
import me.quarero.seller.store.ui.StoreDetail;
import me.quarero.seller.store.ui.Store_Category;
import me.quarero.seller.store.ui.Store_Category_Create;
import me.quarero.seller.store.ui.Store_Create;
import me.quarero.seller.store.ui.Store_Logo;
import me.quarero.seller.store.ui.Store_Update;
import me.quarero.seller.store.ui.Store_Update_Contact;
import me.quarero.seller.users.ui.StoreProfiles;

public class StoreTest extends AppTestBase {

    @Test
    public void signedInUserWithoutStoreCreatesOne() {
        Users user = new Users();
        user.setPhone("9876543210");
        // The user exists on the server with the id that add returns, and is saved locally in slot
        // 1 with no store id, so launch opens Store_Create.
        user.setId(add("Users", user));
        local().save(1, new Gson().toJson(user));
        launch();
        assertEquals(Store_Create.class, screen().getClass());

        // An empty name only raises a toast; the screen does not change.
        tap(view(R.id.btn_save));
        assertEquals("Store name cannot be empty", ShadowToast.getTextOfLatestToast());
        assertEquals(Store_Create.class, screen().getClass());

        type(view(R.id.tf_store_name), "Corner Shop");
        tap(view(R.id.btn_save));
        // Saving hands over to Main, another activity, so follow is needed before the activity is
        // checked.
        follow(activity);
        assertEquals(Main.class, activity.getClass());
        assertEquals("Corner Shop", text(view(R.id.l_business)));

        // The new store id is read back from the local user record. It must match the server
        // user's storeId, and the server store must name this user as owner.
        String storeId = new Gson().fromJson(local().get(1), Users.class).getStoreId();
        assertEquals(storeId, readMap("Users", user.getId()).get("storeId"));
        assertEquals(user.getId(), readMap("Stores", storeId).get("userId"));
        assertEquals("Corner Shop", localStore().getStoreName());
    }

    @Test
    public void storeDetailSharesAndUpdatesAddressAndContact() {
        Store store = store("Corner Shop", "Mumbai");
        store.setZip("400001");
        store.setPhoneNo("9123456789");
        store.setEmail("old@example.com");
        // Zip, phone and email are set before signing in so that the detail screen shows them from
        // the start.
        signedInWithStore(store);
        openStoreDetail();
        assertEquals("Grocery", text(view(R.id.l_category)));
        // The address line is street, city and zip. The street comes from the store() seed.
        assertEquals("12 Main Road, Mumbai 400001", text(view(R.id.l_address)));
        assertEquals("old@example.com", text(view(R.id.l_email)));
        assertEquals("http://shop.example/" + store.getId().substring(0, 8), text(view(R.id.l_url)));

        // The share item starts a chooser that wraps a send intent. The text of that intent
        // carries the full store id followed by a newline, while the screen shows only 8
        // characters of it.
        shadowOf(activity).clickMenuItem(R.id.menu_share_store);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://shop.example/" + store.getId() + "\n"));

        tap(view(R.id.btn_address));
        assertEquals(Store_Update.class, screen().getClass());
        type(view(R.id.tf_city), "Pune");
        type(view(R.id.tf_zip), "411001");
        type(view(R.id.tf_phone_no), "9876543210");
        // A valid save returns to StoreDetail and writes the new values both to the server and to
        // the local copy.
        tap(view(R.id.btn_save));
        assertEquals(StoreDetail.class, screen().getClass());
        assertEquals("12 Main Road, Pune 411001", text(view(R.id.l_address)));
        assertEquals("9876543210", text(view(R.id.l_phone_no)));
        Map<?, ?> remote = readMap("Stores", store.getId());
        // The three server fields are joined into one string so that a single assert checks them
        // all.
        assertEquals("Pune 411001 9876543210", remote.get("city") + " " + remote.get("zip") + " " + remote.get("phoneNo"));
        assertEquals("Pune", localStore().getCity());

        tap(view(R.id.btn_contact));
        assertEquals(Store_Update_Contact.class, screen().getClass());
        type(view(R.id.tf_email), "shop@example.com");
        type(view(R.id.tf_whatsapp_no), "9000000001");
        tap(view(R.id.btn_save));
        assertEquals(StoreDetail.class, screen().getClass());
        assertEquals("shop@example.com", text(view(R.id.l_email)));
        assertEquals("shop@example.com", readMap("Stores", store.getId()).get("email"));
        assertEquals("9000000001", localStore().getWhatsAppNo());
    }

    @Test
    public void updatesWithBadFieldsAreRefused() {
        Store store = signedInWithStore(store("Corner Shop", "Pune"));
        openStoreDetail();
        tap(view(R.id.btn_address));
        // Each bad value is rejected with its own toast and then restored, so every later save can
        // fail only on the field being tested.
        refused(R.id.tf_phone_no, "12345", "9876543210", "Phone number is incorrect");
        refused(R.id.tf_city, "", "Pune", "City cannot be empty");
        refused(R.id.tf_zip, "", "411001", "PIN Code cannot be empty");
        refused(R.id.tf_store_name, "", "Corner Shop", "Store name cannot be empty");
        assertEquals(Store_Update.class, screen().getClass());

        // The update form is popped to get back to the detail screen and reach the contact form.
        activity.getSupportFragmentManager().popBackStack();
        idle();
        tap(view(R.id.btn_contact));
        refused(R.id.tf_phone_no, "12345", "9876543210", "Phone number is incorrect");
        assertEquals(Store_Update_Contact.class, screen().getClass());

        Map<?, ?> remote = readMap("Stores", store.getId());
        // The server record still holds the seeded city and phone, which shows that no refused
        // save reached it.
        assertEquals("Pune 9876543210", remote.get("city") + " " + remote.get("phoneNo"));
    }

    @Test
    public void categoryIsPickedOrCreated() {
        // Two categories are seeded on the server. The asserts below expect Bakery in the first
        // row and Grocery in the second.
        for (String name : new String[]{"Grocery", "Bakery"}) {
            Map<String, Object> category = new HashMap<>();
            category.put("categoryName", name);
            category.put("displayName", name);
            add("StoreCategories", category);
        }
        Store store = store("Corner Shop", "Pune");
        store.setCategory("");
        signedInWithStore(store);
        openStoreDetail();

        // With the network off, the dialog is expected to hide its progress and toast a load
        // failure.
        db().disableNetwork();
        tap(view(R.id.btn_category));
        assertEquals(View.INVISIBLE, view(dialog(Store_Category.class), R.id.progress).getVisibility());
        assertEquals("Cannot load the categories", ShadowToast.getTextOfLatestToast());
        tap(view(dialog(Store_Category.class), R.id.btn_close));
        // The network is restored before the dialog is reopened so that the list loads.
        db().enableNetwork();

        tap(view(R.id.btn_category));
        Fragment list = dialog(Store_Category.class);
        RecyclerView rows = view(list, R.id.rlist);
        assertEquals(2, rows.getChildCount());
        assertEquals("Bakery", text(rows.getChildAt(0).findViewById(R.id.list_item_1)));
        assertEquals("Grocery", text(rows.getChildAt(1).findViewById(R.id.list_item_1)));
        // Tapping the first row selects Bakery, and OK applies it to the detail screen and the
        // local store.
        tap(rows.getChildAt(0));
        tap(view(list, R.id.btn_ok));
        assertEquals("Bakery", text(view(R.id.l_category)));
        assertEquals("Bakery", localStore().getCategory());

        tap(view(R.id.btn_category));
        tap(view(dialog(Store_Category.class), R.id.btn_ok));
        assertEquals("OK with no row picked keeps the category", "Bakery", localStore().getCategory());
        tap(view(dialog(Store_Category.class), R.id.btn_add));
        Fragment create = dialog(Store_Category_Create.class);
        // An empty category name is refused with a toast.
        tap(view(create, R.id.btn_ok));
        assertEquals("Category cannot be empty", ShadowToast.getTextOfLatestToast());
        type(view(create, R.id.et_cat_name), "Dairy");
        // Creating a category also sets it on the store and adds a StoreCategories record. The
        // store keeps that record's id as categoryId.
        tap(view(create, R.id.btn_ok));
        assertEquals("Dairy", text(view(R.id.l_category)));
        assertEquals("Dairy", localStore().getCategory());
        Map<?, ?> remote = readMap("Stores", store.getId());
        assertEquals("Dairy", remote.get("category"));
        assertEquals("Dairy", readMap("StoreCategories", (String) remote.get("categoryId")).get("categoryName"));

        // Back on the dashboard, the setup banner no longer asks for a category.
        activity.getSupportFragmentManager().popBackStack();
        idle();
        assertEquals(StoreProfiles.class, screen().getClass());
        Fragment banner = activity.getSupportFragmentManager().findFragmentById(R.id.layout_head);
        assertEquals(View.GONE, view(banner, R.id.layout_root).getVisibility());
    }

    @Test
    public void pickedImageBecomesSquareStoreLogo() throws Exception {
        Store store = signedInWithStore(store("Corner Shop", "Pune"));
        openStoreDetail();
        // The logo screen is opened from the detail screen's menu.
        shadowOf(activity).clickMenuItem(R.id.menu_update_logo);
        idle();
        assertEquals(Store_Logo.class, screen().getClass());

        // An 800x600 PNG is written to the cache directory to serve as the image the picker
        // returns.
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Image read permission is granted before tapping save, which is then expected to start an
        // ACTION_PICK activity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(view(R.id.btn_save));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload's copy goes before its link is asked for: the screen offers a retry.
        File copy = new File(System.getProperty("java.io.tmpdir"), "firebase-storage/stores/" + store.getId() + ".png");
        // The main looper is stepped one task at a time, at most 100 times, until the upload's
        // local copy exists. Deleting that copy then makes the request for its link fail.
        for (int i = 0; i < 100 && !copy.isFile(); i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertTrue(copy.delete());
        idle();
        // On failure the screen shows a retry message and shows the save button again.
        assertEquals("Processing failed. Retry", text(view(R.id.l_message)));
        assertEquals(View.VISIBLE, view(R.id.btn_save).getVisibility());

        // The second pick runs with nothing deleted, so the upload completes.
        tap(view(R.id.btn_save));
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        String logo = localStore().getStoreLogo();
        // The logo link is a file: URI in this setup, and the same value is stored locally and on
        // the server.
        assertTrue(logo, logo.startsWith("file:"));
        assertEquals(logo, readMap("Stores", store.getId()).get("storeLogo"));
        Bitmap uploaded = BitmapFactory.decodeFile(Uri.parse(logo).getPath());
        // The 800x600 source comes back as a 300x300 square.
        assertEquals(300, uploaded.getWidth());
        assertEquals(300, uploaded.getHeight());
        assertEquals(StoreDetail.class, screen().getClass());
        assertEquals(300, pictureWidth(view(R.id.img_profile_image), 300));
    }

    private void openStoreDetail() {
        // The account button on the dashboard opens StoreDetail.
        launch();
        tap(view(R.id.btn_account));
        assertEquals(StoreDetail.class, screen().getClass());
    }

    /** Types a bad value, taps save, checks the message, then puts the good value back. */
    private void refused(int field, String bad, String good, String message) {
        type(view(field), bad);
        tap(view(R.id.btn_save));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        type(view(field), good);
    }

    private Fragment dialog(Class<? extends Fragment> type) {
        // Returns the first fragment of the given type. An AssertionError is thrown otherwise, so
        // a missing dialog fails the test with its type name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type.getSimpleName() + " is not showing");
    }

    private static Store localStore() {
        // Slot 3 of local storage holds the store as JSON. It is parsed again on every call, so it
        // reflects the latest save.
        return new Gson().fromJson(local().get(3), Store.class);
    }
}
