/*
 * Drives the seller's main dashboard under Robolectric through the AppTestBase helpers. One test
 * seeds a signed-in seller with a store and one order, launches, and walks the navigation drawer
 * and back. The other publishes successive edits of the store through the shared AppObserver store
 * LiveData and checks which setup message the head banner shows. Fragments are found by container
 * id: layout_head holds the banner, layout_no_order the empty-orders placeholder, and
 * fragment_container the current screen.
 */
package me.quarero.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.seller.home.ui.Main;
import me.quarero.seller.orders.ui.StoreOrder_NotFound;
import me.quarero.seller.store.ui.StoreDetail;
import me.quarero.seller.store.ui.Store_Category;
import me.quarero.seller.store.ui.Store_Update;
import me.quarero.seller.users.ui.StoreProfiles;
import me.quarero.seller.users.ui.UserProfiles;

public class MainScreenTest extends AppTestBase {

    @Test
    public void signedInSellerSeesDashboardAndDrawer() throws Exception {
        Store store = signedInWithStore(store("Corner Shop", "Pune"));
        // Slot 1 of local storage holds the signed-in user as JSON. An empty name field is
        // replaced by text substitution so that the profile screen has a name to show later.
        local().save(1, local().get(1).replace("\"name\":\"\"", "\"name\":\"Asha\""));
        Map<String, Object> order = new HashMap<>();
        order.put("storeId", store.getId());
        order.put("userName", "Ravi");
        order.put("placedOn", 1000L);
        // One order is placed for this store, so the dashboard list should have exactly one row
        // and no empty-orders placeholder.
        add("Orders", order);

        launch();
        assertEquals(Main.class, activity.getClass());
        assertEquals(StoreProfiles.class, screen().getClass());
        assertEquals("Corner Shop", text(view(R.id.l_business)));
        // The expected address line is the category and the city joined by " | ".
        assertEquals("Grocery | Pune", text(view(R.id.l_address)));
        // The shown link is the prefix followed by only the first 8 characters of the store id.
        assertEquals("http://shop.example/" + store.getId().substring(0, 8), text(view(R.id.l_phone_n_mail)));
        assertEquals(1, ((RecyclerView) view(R.id.list_view)).getAdapter().getItemCount());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.layout_no_order));
        assertEquals(View.GONE, banner().getView().findViewById(R.id.layout_root).getVisibility());
        // Observers on the shared store LiveData are counted once the dashboard is up. The count
        // must be the same after visiting the profile and store screens, so each of those must
        // stop observing when it goes.
        int storeObservers = observers(ViewModelProviders.of(activity).get(AppObserver.class).getMyStore());

        // Launching is expected to stamp a positive lastActive and a non-empty fcmToken on the
        // user's server record.
        Map<?, ?> user = readMap("Users", store.getUserId());
        assertTrue(((Number) user.get("lastActive")).longValue() > 0);
        assertFalse(user.get("fcmToken").toString().isEmpty());

        drawer(R.id.nav_profile);
        assertEquals(UserProfiles.class, screen().getClass());
        assertEquals("Asha", text(view(R.id.l_profile_name)));
        assertEquals("9876543210", text(view(R.id.l_phone_no)));

        drawer(R.id.nav_my_store);
        assertEquals(StoreDetail.class, screen().getClass());
        assertEquals("Corner Shop", text(view(R.id.l_business)));

        drawer(R.id.nav_home);
        assertEquals(StoreProfiles.class, screen().getClass());
        assertEquals("Corner Shop", text(view(R.id.l_business)));
        assertEquals("screens that have gone stop observing the store", storeObservers,
                observers(ViewModelProviders.of(activity).get(AppObserver.class).getMyStore()));
        // With only the dashboard left, back must not empty the container, so one child view
        // remains.
        activity.onBackPressed();
        idle();
        assertEquals("Back leaves the dashboard alone", 1, ((ViewGroup) view(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void bannerShowsFirstMissingPartOfSetup() {
        // Address and category are both empty, so the first banner is the general incomplete-setup
        // message rather than one about a single field.
        Store store = store("Corner Shop", "Pune");
        store.setAddress("");
        store.setCategory("");
        signedInWithStore(store);
        launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.layout_no_order) instanceof StoreOrder_NotFound);

        assertBanner("Your store setup is incomplete. Please make sure you have entered all necessary information.");
        tap(view(banner(), R.id.btn_action));
        assertEquals(Store_Update.class, screen().getClass());
        // The update screen is popped so the banner is checked again from the dashboard.
        activity.getSupportFragmentManager().popBackStack();
        idle();

        store.setAddress("12 Main Road");
        // With the address filled and the category still empty, the banner narrows to the category
        // message.
        publish(store);
        assertBanner("You have not mentioned your store category.");
        tap(view(banner(), R.id.btn_action));
        // The action opens the category picker as a dialog, so it is searched for among all
        // fragments instead of through screen().
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof Store_Category));

        store.setCategory("Grocery");
        store.setCity("");
        publish(store);
        // Only the city is missing now.
        assertBanner("You have not mentioned your city. City is required, so that you become visible to your customers.");

        store.setCity("Pune");
        publish(store);
        // Once every part is present, the banner is hidden.
        assertEquals(View.GONE, view(banner(), R.id.layout_root).getVisibility());
    }

    private Fragment banner() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_head);
    }

    private void assertBanner(String message) {
        assertEquals(View.VISIBLE, view(banner(), R.id.layout_root).getVisibility());
        assertEquals(message, text(view(banner(), R.id.l_notification)));
    }

    /** Hands the store to the screens as the store screens do after a save. */
    private void publish(Store store) {
        // setValue is called on the main thread. idle() follows so that the observers' updates
        // land before the caller asserts.
        ViewModelProviders.of(activity).get(AppObserver.class).getMyStore().setValue(store);
        idle();
    }

    private void drawer(int item) {
        NavigationView nav = view(R.id.nav_view);
        // Runs the menu item's action as if it had been chosen, without opening the drawer.
        nav.getMenu().performIdentifierAction(item, 0);
        idle();
    }
}
