/*
 * Tests start-up routing and account flows. This covers which activity and first screen a launch
 * picks from the locally stored user (slot 1) and store (slot 3), what AppStart shows with no
 * network, sign-in by phone and password, registration and its failures, sign-out, and the SMS
 * code screen. Server users are seeded with serverUser and local ones with signedIn. signInAs
 * types a phone on Sign_In and moves on. Results are checked through screen(), the server record,
 * and the local data read back by UserLoader and Db_MyStore.
 */
package me.quarero.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import me.quarero.lib.store.db.Db_MyStore;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.seller.home.ui.AppStart;
import me.quarero.seller.home.ui.FullScreen;
import me.quarero.seller.home.ui.Main;
import me.quarero.seller.store.ui.StoreDetail;
import me.quarero.seller.store.ui.Store_Create;
import me.quarero.seller.users.ui.Sign_In;
import me.quarero.seller.users.ui.Sign_In_Password;
import me.quarero.seller.users.ui.Sign_In_Verify;
import me.quarero.seller.users.ui.Sign_Up;

public class UsersTest extends AppTestBase {

    @Test
    public void freshInstallLaunchesToSignIn() {
        // With nothing stored locally, launch opens FullScreen showing Sign_In.
        launch();
        assertEquals(FullScreen.class, activity.getClass());
        assertEquals(Sign_In.class, screen().getClass());
    }

    @Test
    public void offlineStartShowsRetryAndStillHandsOver() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so AppStart shows its retry state instead of the progress bar.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        TextView message = start.findViewById(R.id.L_message);
        assertEquals(View.VISIBLE, start.findViewById(R.id.btn_retry).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.progress).getVisibility());
        assertEquals("No internet connection", text(message));
        assertEquals(Color.RED, message.getCurrentTextColor());
        assertEquals("Please check internert connection", ShadowToast.getTextOfLatestToast());
        // Even offline, AppStart hands over, and the next activity opens Sign_In.
        follow(start);
        assertEquals(Sign_In.class, screen().getClass());
    }

    @Test
    public void launchRoutesOnTheLocalUserAndStore() {
        // Signed in, no store id: Store_Create.
        signedIn("");
        launch();
        assertEquals(Store_Create.class, screen().getClass());

        // A store id whose store is neither cached nor on the server: Store_Create.
        signedIn("missingStoreId000000");
        // Each launch reads whatever is stored locally at that moment, so the earlier signed-in
        // state is simply overwritten.
        launch();
        assertEquals(FullScreen.class, activity.getClass());
        assertEquals(Store_Create.class, screen().getClass());

        // A cached store opens Main without the server.
        Store cached = store("Corner Shop", "Pune");
        cached.setId("cachedStoreId0000000");
        // The cached store goes in slot 3 with the same id as the user's storeId.
        local().save(3, new Gson().toJson(cached));
        signedIn(cached.getId());
        launch();
        assertEquals(Main.class, activity.getClass());
    }

    @Test
    public void knownPhoneSignsInAndFetchesTheStore() {
        // A store is added on the server and linked from the server user, so signing in is
        // expected to copy it into local storage.
        String storeId = add("Stores", store("Corner Shop", "Pune"));
        serverUser("9876543210", "secret", storeId);
        launch();
        signInAs("9876543210");
        // A phone known on the server leads to the password screen.
        assertEquals(Sign_In_Password.class, screen().getClass());
        type(view(screen(), R.id.tf_password), "secret");
        tap(view(screen(), R.id.btn_next));
        follow(activity);
        assertEquals(Main.class, activity.getClass());
        assertEquals("9876543210", new UserLoader(activity).loadMyDetail().getPhone());
        Store local = new Db_MyStore(activity).getMyStore();
        assertEquals(storeId, local.getId());
        assertEquals("Corner Shop", local.getStoreName());
    }

    @Test
    public void unknownPhoneRegistersAndStartsStoreCreation() {
        launch();
        // An unknown phone leads to Sign_Up.
        signInAs("9123456780");
        assertEquals(Sign_Up.class, screen().getClass());
        type(view(screen(), R.id.tf_password), "pass1");
        type(view(screen(), R.id.tf_password2), "pass1");
        tap(view(screen(), R.id.btn_register));
        follow(activity);
        assertEquals(FullScreen.class, activity.getClass());
        assertEquals(Store_Create.class, screen().getClass());
        Users me = new UserLoader(activity).loadMyDetail();
        assertFalse(me.getId().isEmpty());
        Users onServer = read("Users", me.getId(), Users.class);
        assertEquals("9123456780", onServer.getPhone());
        // The server user record holds the password exactly as typed.
        assertEquals("pass1", onServer.getPassword());
    }

    @Test
    public void signInFormsRejectBadInput() {
        serverUser("9876543210", "secret", "");
        launch();

        // Not 10 digits: nothing happens.
        signInAs("98765");
        assertEquals(Sign_In.class, screen().getClass());
        // The button stays enabled so that a corrected number can be sent.
        assertTrue(view(screen(), R.id.btn_next).isEnabled());

        // Sign-up with two different passwords: no user added.
        signInAs("9123456780");
        type(view(screen(), R.id.tf_password), "pass1");
        type(view(screen(), R.id.tf_password2), "pass2");
        tap(view(screen(), R.id.btn_register));
        assertEquals(Sign_Up.class, screen().getClass());
        assertEquals("Password does not match", text(view(screen(), R.id.l_message)));
        // An empty id in the local user means nobody has signed in.
        assertTrue(new UserLoader(activity).loadMyDetail().getId().isEmpty());

        // Known phone, wrong password: red message, no sign-in.
        activity.onBackPressed();
        idle();
        signInAs("9876543210");
        type(view(screen(), R.id.tf_password), "wrong");
        tap(view(screen(), R.id.btn_next));
        TextView message = view(screen(), R.id.l_message);
        assertEquals(Sign_In_Password.class, screen().getClass());
        assertEquals("Password does not match", text(message));
        assertEquals(Color.RED, message.getCurrentTextColor());
        assertTrue(new UserLoader(activity).loadMyDetail().getId().isEmpty());

        // Offline: registering fails and says so, and Sign_In lets the number be sent again.
        activity.onBackPressed();
        idle();
        signInAs("9123456780");
        // The network is cut only after Sign_Up is showing, so the register call is the one that
        // fails.
        db().disableNetwork();
        type(view(screen(), R.id.tf_password), "pass1");
        type(view(screen(), R.id.tf_password2), "pass1");
        tap(view(screen(), R.id.btn_register));
        assertEquals(Sign_Up.class, screen().getClass());
        assertEquals("Registration failed. Retry", text(view(screen(), R.id.l_message)));
        assertTrue(new UserLoader(activity).loadMyDetail().getId().isEmpty());
        activity.onBackPressed();
        idle();
        // Still offline, checking a phone fails: Sign_In stays with next enabled and a retry
        // message.
        signInAs("9876543210");
        assertEquals(Sign_In.class, screen().getClass());
        assertTrue(view(screen(), R.id.btn_next).isEnabled());
        assertEquals("Cannot check the number. Retry", text(view(screen(), R.id.l_message)));
    }

    @Test
    public void signOutFromStoreDetailReturnsToSignIn() {
        signedInWithStore(store("Corner Shop", "Pune"));
        launch();
        tap(view(R.id.btn_account));
        assertEquals(StoreDetail.class, screen().getClass());
        shadowOf(activity).clickMenuItem(R.id.menu_sign_out);
        idle();
        // Confirms the sign-out dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        follow(activity);
        assertEquals(FullScreen.class, activity.getClass());
        assertEquals(Sign_In.class, screen().getClass());
        assertTrue(new UserLoader(activity).loadMyDetail().getId().isEmpty());
        // Sign-out also clears the local store slot.
        assertEquals("", local().get(3));
    }

    @Test
    public void smsCodeScreenReportsFailedVerificationAndChecksTheCode() throws Exception {
        launch();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNo", "9876543210");
        // Opens the code screen directly with a phoneNo argument, skipping Sign_In.
        new FragmentOpener(activity).Open(new Sign_In_Verify(), bundle);
        idle();
        TextView message = view(screen(), R.id.l_message);
        String failed = "Auto verification failed. Enter code manually or retry";
        // The verification failure arrives asynchronously. The loop polls up to 200 times at 50
        // ms, about 10 seconds, and runs the main looper on each pass.
        for (int i = 0; i < 200 && !text(message).equals(failed); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(failed, text(message));

        tap(view(screen(), R.id.btn_next));
        assertEquals("Code cannot be empty", text(message));
        // A wrong 6-digit code and an over-long code are both refused with the same message, and
        // the screen does not change.
        for (String code : new String[]{"123456", "999999999"}) {
            type(view(screen(), R.id.tf_password), code);
            tap(view(screen(), R.id.btn_next));
            assertEquals("Code does not match", text(message));
            assertEquals(Sign_In_Verify.class, screen().getClass());
        }

        // Leaving at once while the counter runs: its thread must not reach the gone activity.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is swapped out to catch exceptions thrown on background threads. It
        // is restored before the assert, so the handler stays changed only for this window.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        new FragmentOpener(activity).Open(new Sign_In_Verify(), bundle);
        activity.getSupportFragmentManager().executePendingTransactions();
        // Pops the screen immediately after it is attached, while its counter is running.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Waits 1.5 seconds so that the counter thread gets to tick after the screen has gone.
        Thread.sleep(1500);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertNull(crash[0]);
    }

    /** Types the phone on Sign_In and taps next. */
    private void signInAs(String phone) {
        type(view(screen(), R.id.phone), phone);
        tap(view(screen(), R.id.btn_next));
        // idle() lets the phone check and any screen change finish before the caller asserts.
        idle();
    }

    /** A user signed in on this device (slot 1) with the given store id. */
    private void signedIn(String storeId) {
        Users user = new Users();
        // A fixed id makes the local user count as signed in, since an empty id means signed out.
        user.setId("userId00000000000000");
        user.setPhone("9876543210");
        user.setStoreId(storeId);
        local().save(1, new Gson().toJson(user));
    }

    /**
     * The user is added on the server only, not locally, so the next launch still starts signed
     * out.
     */
    private void serverUser(String phone, String password, String storeId) {
        Users user = new Users();
        user.setPhone(phone);
        user.setPassword(password);
        user.setStoreId(storeId);
        add("Users", user);
    }
}
