package me.quarero.seller;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import me.quarero.lib.utils.db.connect.AppDatabase;
import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.seller.home.ui.AppStart;

/**
 * What the tests share: a fresh install per test (empty Firestore stand-in and local database), the app
 * started from AppStart as a device would, and the taps and typing of a user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected FragmentActivity activity;

    @Before
    public void freshInstall() throws Exception {
        for (Class<?> type : new Class<?>[]{FirebaseFirestore.class, AppDatabase.class}) {
            java.lang.reflect.Field field = type.getDeclaredField(type == AppDatabase.class ? "INSTANCE" : "instance");
            field.setAccessible(true);
            if (field.get(null) instanceof AppDatabase) ((AppDatabase) field.get(null)).close();
            field.set(null, null);
        }
        AppStatic.setUsers(null);
        // A device creates the manifest's Picasso provider with the app; Robolectric only when it is asked to.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    protected static FirebaseFirestore db() {
        return FirebaseFirestore.getInstance();
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the app at AppStart and follows each activity it starts; returns the last one. */
    protected FragmentActivity launch() {
        return follow(Robolectric.buildActivity(AppStart.class).setup().get());
    }

    /** Follows the activities that the given one (and those after it) start. */
    protected FragmentActivity follow(Activity from) {
        Activity current = from;
        idle();
        Intent next;
        while ((next = shadowOf(current).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        activity = (FragmentActivity) current;
        return activity;
    }

    /** A registered user with a store, both on the server; the user is signed in on this device. */
    protected Store signedInWithStore(Store store) {
        Users user = new Users();
        user.setPhone("9876543210");
        user.setPassword("secret");
        String userId = add("Users", user);
        store.setUserId(userId);
        String storeId = add("Stores", store);
        store.setId(storeId);
        user.setId(userId);
        user.setStoreId(storeId);
        db().collection("Users").document(userId).set(user);
        local().save(1, new Gson().toJson(user));
        local().save(3, new Gson().toJson(store));
        idle();
        return store;
    }

    /** A store as Store_Update completes it. */
    protected static Store store(String name, String city) {
        Store store = new Store();
        store.setStoreName(name);
        store.setCity(city);
        store.setAddress("12 Main Road");
        store.setZip("411001");
        store.setPhoneNo("9876543210");
        store.setCategory("Grocery");
        return store;
    }

    /** Adds a document (an object or a field map) to the Firestore stand-in and returns its id. */
    protected static String add(String collection, Object data) {
        String[] id = new String[1];
        db().collection(collection).add(data).addOnSuccessListener(ref -> id[0] = ref.getId());
        idle();
        return id[0];
    }

    protected static <T> T read(String collection, String id, Class<T> type) {
        Object[] found = new Object[1];
        db().collection(collection).document(id).get().addOnSuccessListener(s -> found[0] = s.toObject(type));
        idle();
        return type.cast(found[0]);
    }

    protected static Map<?, ?> readMap(String collection, String id) {
        return read(collection, id, Map.class);
    }

    protected static DataManager local() {
        return new DataManager(RuntimeEnvironment.getApplication());
    }

    /** The fragment showing in the activity's fragment container. */
    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    protected static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Opens a list offline: Retry shows in place of the spinner, then loads the list with the network back. */
    protected void openOffline(View opener) {
        db().disableNetwork();
        tap(opener);
        View retry = view(screen(), R.id.btn_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, view(screen(), R.id.progressBar).getVisibility());
        db().enableNetwork();
        tap(retry);
    }

    /** How many observers the LiveData holds: a screen that has gone holds none. */
    protected static int observers(LiveData<?> data) throws ReflectiveOperationException {
        java.lang.reflect.Field field = LiveData.class.getDeclaredField("mObservers");
        field.setAccessible(true);
        return ((SafeIterableMap<?, ?>) field.get(data)).size();
    }

    /**
     * Waits for Picasso to put a picture of the given width in place of the placeholder; the width shown then.
     * Picasso hands its results on after a delay whose clock moves only with the main looper's.
     */
    protected static int pictureWidth(ImageView view, int width) throws InterruptedException {
        Bitmap shown = null;
        for (int i = 0; i < 300 && (shown == null || shown.getWidth() != width); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        }
        return shown.getWidth();
    }
}
