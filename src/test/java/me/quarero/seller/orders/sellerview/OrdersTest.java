package me.quarero.seller.orders.sellerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.seller.AppTestBase;
import me.quarero.seller.R;
import me.quarero.seller.orders.ui.StoreOrderList_All;
import me.quarero.seller.orders.ui.StoreOrder_NotFound;
import me.quarero.seller.users.ui.StoreProfiles;

/** The store's orders, an order's detail, accepting, rejecting and assigning a delivery person. */
public class OrdersTest extends AppTestBase {

    /**
     * Calendar.Builder months are zero-based, so 2 is March: 5 March 2024, 09:30 local time, which
     * the detail shows as "05-03-2024 09:30 AM".
     */
    static final long PLACED = new Calendar.Builder().setDate(2024, 2, 5).setTimeOfDay(9, 30, 0).build().getTimeInMillis();

    /**
     * Id of the signed-in store; null until a test or openOrder signs in, and order() copies it
     * into each order's storeId.
     */
    String storeId;

    @Test
    public void orderListShowsNoticeWhenEmptyAndPagesNewestFirst() {
        storeId = signedInWithStore(store("Corner Shop", "Pune")).getId();
        launch();
        // With no orders at all, the dashboard hosts StoreOrder_NotFound in layout_no_order
        // instead of a list.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.layout_no_order) instanceof StoreOrder_NotFound);
        tap(view(R.id.btn_order));
        assertTrue(screen() instanceof StoreOrder_NotFound);
        activity.onBackPressed();
        idle();
        assertTrue("back goes to the dashboard, not the empty list", screen() instanceof StoreProfiles);

        // Customer i is placed i minutes after PLACED, so Customer 15 is the newest and Customer 1
        // the oldest.
        for (int i = 1; i <= 15; i++) {
            order("Customer " + i, PLACED + i * 60_000L, 0);
        }
        // Placed an hour after PLACED, later than every seeded order, so it would head the list if
        // orders were not limited to the signed-in store.
        add("Orders", Map.of("storeId", "another-store", "userName", "Not mine", "placedOn", PLACED + 3_600_000L));
        launch();
        RecyclerView latest = view(R.id.list_view);
        assertEquals(10, latest.getAdapter().getItemCount());
        // The dashboard shows a page of 10, newest first, so row 0 is Customer 15.
        assertEquals("Customer 15", text(row(latest, 0).findViewById(R.id.l_user_name)));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.layout_no_order));

        tap(view(R.id.btn_order));
        StoreOrderList_All list = (StoreOrderList_All) screen();
        RecyclerView rlist = view(list, R.id.rlist);
        assertEquals(10, rlist.getAdapter().getItemCount());
        // The first page holds Customers 15 down to 6, and the offset is the placedOn of its last
        // row: PLACED plus 6 minutes.
        assertEquals(PLACED + 6 * 60_000L, list.getOffset());
        // The first scroll loads the remaining Customers 5 to 1, for 15 rows; the second fetches a
        // page with nothing left in it.
        rlist.scrollBy(0, 5000);
        idle();
        rlist.scrollBy(0, 5000);
        idle();
        assertEquals(15, rlist.getAdapter().getItemCount());
        List<String> names = new ArrayList<>(), newestFirst = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            names.add(text(row(rlist, i).findViewById(R.id.l_user_name)));
            newestFirst.add("Customer " + (15 - i));
        }
        assertEquals(newestFirst, names);
        // PLACED plus one minute is Customer 1's placedOn, the last row that actually loaded.
        assertEquals("an empty last page keeps the offset", PLACED + 60_000L, list.getOffset());

        // Offline: Retry shows, and loads the list once the network is back.
        activity.onBackPressed();
        idle();
        openOffline(view(R.id.btn_order));
        assertEquals(10, ((RecyclerView) view(screen(), R.id.rlist)).getAdapter().getItemCount());
    }

    @Test
    public void orderDetailShowsCustomerItemsAndTotals() {
        String id = openOrder(0);
        // The order number is the first six characters of the 20-character document id.
        assertEquals(id.substring(0, 6), text(view(R.id.l_order_no)));
        assertEquals("05-03-2024 09:30 AM", text(view(R.id.l_order_date)));
        assertEquals("Asha Rao", text(view(R.id.l_user_name)));
        assertEquals("9800011111", text(view(R.id.l_user_phone)));
        // The address block joins address, "Landmark: " plus landmark, and city with zip, on three
        // lines.
        assertEquals("4 Lake View\nLandmark: Near Temple\nPune 411002", text(view(R.id.l_user_address)));

        RecyclerView items = view(R.id.rlist);
        // Two item rows plus one footer row that carries the totals.
        assertEquals(3, items.getAdapter().getItemCount());
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View row = row(items, i);
            lines.add(text(row.findViewById(R.id.l_item_name)) + " | " + text(row.findViewById(R.id.l_price)) + " x "
                    + text(row.findViewById(R.id.l_qnty)) + " = " + text(row.findViewById(R.id.l_total_amount)));
        }
        // 120.00 is the stored totalAmount, 40 × 3, taken from item().
        assertTrue(lines.toString(), lines.contains("Rice 5 kg bag | 40.00 x 3 = 120.00"));
        assertTrue(lines.toString(), lines.contains("Oil 1 litre | 15.50 x 1 = 15.50"));
        View footer = row(items, 2);
        assertEquals("135.50", text(footer.findViewById(R.id.l_total_amount)));
        assertEquals("20.00", text(footer.findViewById(R.id.l_shipping_charge)));
        assertEquals("5.00", text(footer.findViewById(R.id.l_ext_charge)));
        assertEquals("10.00", text(footer.findViewById(R.id.l_discount)));
        // 150.50 matches the fixture's grandTotal, which equals 135.50 + 20.00 + 5.00 − 10.00.
        assertEquals("150.50", text(footer.findViewById(R.id.l_grand_total)));
        assertEquals("35.00", text(footer.findViewById(R.id.l_dboy_commission)));
        assertEquals(View.VISIBLE, view(R.id.btn_accept).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btn_reject).getVisibility());

        // Offline, the items' spinner stops and says why.
        activity.onBackPressed();
        idle();
        // The network goes down only after the list has loaded, so its row is still there to tap
        // while the detail's item read fails.
        db().disableNetwork();
        tap(row(view(screen(), R.id.rlist), 0));
        assertEquals(View.GONE, view(R.id.progress).getVisibility());
        assertEquals("Cannot load the order items", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void acceptingSavesTheDeliveryTime() throws Exception {
        String id = openOrder(0);
        tap(view(R.id.btn_accept));
        assertTrue(screen() instanceof Order_Accept);
        tap(view(R.id.btn_time));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based too: 2 gives March, displayed as 05-03-2030.
        date.updateDate(2030, 2, 5);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 21:30 is shown in 12-hour form as 09:30 PM, but it is stored below in 24-hour form.
        time.updateTime(21, 30);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("05-03-2030", text(view(R.id.l_del_date)));
        assertEquals("09:30 PM", text(view(R.id.l_del_time)));

        // Wall-clock time taken before the tap, so acceptedOn can be checked as stamped at or
        // after it.
        long before = System.currentTimeMillis();
        tap(view(screen(), R.id.btn_accept));
        assertTrue(screen() instanceof Order_Detail);
        assertEquals("Pending Delivery", text(view(R.id.l_current_status)));
        assertEquals(View.GONE, view(R.id.btn_accept).getVisibility());
        Map<?, ?> saved = readMap("Orders", id);
        // 10 is the accepted status, shown as "Pending Delivery" on the detail and as "Accepted"
        // in the lists.
        assertEquals(10, ((Number) saved.get("status")).intValue());
        assertTrue(((Number) saved.get("acceptedOn")).longValue() >= before);
        // deliveredOn holds the picked date and time, formatted here in the default time zone, the
        // same one the pickers used.
        assertEquals("05-03-2030 21:30", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(((Number) saved.get("deliveredOn")).longValue()));

        activity.onBackPressed();
        idle();
        // The VM_Order is scoped to the activity, so every screen shares one getOrderMaster data;
        // a count above 1 would mean a closed screen still observes it.
        assertEquals("only the dashboard's latest orders still observe", 1,
                observers(ViewModelProviders.of(activity).get(VM_Order.class).getOrderMaster()));
        assertEquals("the order list shows the change", "Accepted",
                text(row(view(screen(), R.id.rlist), 0).findViewById(R.id.l_order_status)));
        activity.onBackPressed();
        idle();
        assertEquals("the dashboard's latest orders follow the change", "Accepted",
                text(row(view(R.id.list_view), 0).findViewById(R.id.l_order_status)));
    }

    @Test
    public void rejectingNeedsANote() {
        String id = openOrder(0);
        tap(view(R.id.btn_reject));
        Fragment reject = screen();
        // Tapping with the note still empty keeps Order_Reject on screen and leaves status at 0 in
        // the store.
        tap(view(reject, R.id.btn_reject));
        assertTrue(screen() instanceof Order_Reject);
        assertEquals(0, ((Number) readMap("Orders", id).get("status")).intValue());

        // The fragment captured before the first tap is still the one shown, so its views are
        // reused.
        type(view(reject, R.id.tf_note), "Out of stock");
        tap(view(reject, R.id.btn_reject));
        assertTrue(screen() instanceof Order_Detail);
        assertEquals("Order rejected", text(view(R.id.l_current_status)));
        Map<?, ?> saved = readMap("Orders", id);
        // 11 is the rejected status, and rejecting also stamps acceptedOn.
        assertEquals(11, ((Number) saved.get("status")).intValue());
        assertEquals("Out of stock", saved.get("note"));
        assertTrue(((Number) saved.get("acceptedOn")).longValue() > 0);
    }

    @Test
    public void assigningADeliveryPerson() {
        String id = openOrder(0);
        // Staff are added after the detail opens; the dialog reads them when it is tapped open, so
        // they still appear.
        staff(storeId, "Bala");
        String ravi = staff(storeId, "Ravi");
        // Belongs to another store, so the dialog lists just Bala and Ravi.
        staff("another-store", "Not mine");
        assertEquals("Delivery boy not assigned", text(view(R.id.l_dboy_name)));
        // Red while dboyId is the empty string that order() stores.
        assertEquals(Color.RED, ((TextView) view(R.id.l_dboy_name)).getCurrentTextColor());
        tap(view(R.id.l_dboy_name));
        Order_Detail__DBoy dialog = dialog();
        RecyclerView staff = view(dialog, R.id.rlist);
        assertEquals(2, staff.getAdapter().getItemCount());
        View second = row(staff, 1);
        assertEquals("Ravi", text(second.findViewById(R.id.list_item_1)));
        tap(second);
        // Tapping a row selects it, and OK saves the choice to the order and to the detail.
        tap(view(dialog, R.id.btn_ok));

        assertEquals("Ravi", text(view(R.id.l_dboy_name)));
        assertEquals(Color.BLACK, ((TextView) view(R.id.l_dboy_name)).getCurrentTextColor());
        assertEquals(View.VISIBLE, view(R.id.l_dboy_phone).getVisibility());
        // Every helper-made staff member shares this phone number, so it is Ravi's.
        assertEquals("9700000000", text(view(R.id.l_dboy_phone)));
        Map<?, ?> saved = readMap("Orders", id);
        assertEquals(ravi, saved.get("dboyId"));
        assertEquals("Ravi", saved.get("dboyName"));
        assertEquals("9700000000", saved.get("dboyPhoneNo"));

        tap(view(R.id.l_dboy_name));
        tap(view(dialog(), R.id.btn_ok));
        assertEquals("OK with no row picked keeps the assignment", ravi, readMap("Orders", id).get("dboyId"));
    }

    @Test
    public void bottomBarFollowsTheStatus() throws Exception {
        // Each row gives the status, the status text shown (empty when the view is hidden), and
        // the Accept and Reject visibilities as V for visible and G for gone.
        String[][] expected = {{"0", "", "VV"}, {"10", "Pending Delivery", "GG"}, {"11", "Order rejected", "GG"},
                {"100", "Order delivered", "GG"}};
        for (String[] e : expected) {
            // Each round starts from a fresh install, so openOrder's list holds only this round's
            // order at row 0.
            freshInstall();
            openOrder(Integer.parseInt(e[0]));
            View status = view(R.id.l_current_status);
            String shown = status.getVisibility() == View.VISIBLE ? text(status) : "";
            String buttons = (view(R.id.btn_accept).getVisibility() == View.VISIBLE ? "V" : "G")
                    + (view(R.id.btn_reject).getVisibility() == View.VISIBLE ? "V" : "G");
            // e[0] is the assertion message, naming the status that failed.
            assertEquals(e[0], e[1] + " " + e[2], shown + " " + buttons);
        }
    }

    @Test
    public void staffPagesOfTwentyAndAnEmptyPageKeepsThePage() {
        openOrder(0);
        tap(view(R.id.l_dboy_name));
        Order_Detail__DBoy dialog = dialog();
        assertEquals(0, ((RecyclerView) view(dialog, R.id.rlist)).getAdapter().getItemCount());
        // An empty first page leaves the page number at 1.
        assertEquals(1, dialog.page);
        assertEquals(View.INVISIBLE, view(dialog, R.id.progress).getVisibility());
        tap(view(dialog, R.id.btn_close));

        for (int i = 1; i <= 21; i++) {
            // %02d pads the names to Staff 01 … Staff 21, one more than a page of 20.
            staff(storeId, String.format("Staff %02d", i));
        }
        tap(view(R.id.l_dboy_name));
        dialog = dialog();
        RecyclerView staff = view(dialog, R.id.rlist);
        assertEquals(20, staff.getAdapter().getItemCount());
        // One full page of 20 has loaded, so the next request is page 2.
        assertEquals(2, dialog.page);
        // The first scroll loads the 21st member; the later scrolls get empty pages, which leave
        // the page at 3.
        for (int i = 0; i < 3; i++) {
            staff.scrollBy(0, 10000);
            idle();
        }
        assertEquals(21, staff.getAdapter().getItemCount());
        assertEquals("Staff 21", text(row(staff, 20).findViewById(R.id.list_item_1)));
        assertEquals(3, dialog.page);
    }

    /** A store with one order of the given status and two items, opened from the store's order list. */
    private String openOrder(int status) {
        // Signs in and sets storeId before order() reads it.
        storeId = signedInWithStore(store("Corner Shop", "Pune")).getId();
        String id = order("Asha Rao", PLACED, status);
        item(id, "Rice", "5 kg bag", 40, 3);
        item(id, "Oil", "1 litre", 15.5, 1);
        launch();
        tap(view(R.id.btn_order));
        // Row 0 is the single order just seeded.
        tap(row(view(screen(), R.id.rlist), 0));
        assertTrue(screen() instanceof Order_Detail);
        return id;
    }

    private String order(String customer, long placedOn, int status) {
        // Map.of takes at most ten pairs, so the 16 fields are split across two calls and merged
        // into a mutable HashMap.
        Map<String, Object> o = new HashMap<>(Map.of("storeId", storeId, "userName", customer, "userPhone", "9800011111",
                "address", "4 Lake View", "landmark", "Near Temple", "city", "Pune", "zip", "411002", "status", status,
                "placedOn", placedOn, "dboyId", ""));
        o.putAll(Map.of("sumTotalAmount", 135.5, "fixedShippingCharge", 20.0, "extraCharge", 5.0, "discountAmount", 10.0,
                "grandTotal", 150.5, "sumShippingCharge", 15.0));
        return add("Orders", o);
    }

    private void item(String orderId, String name, String description, double price, int qnty) {
        // totalAmount is stored precomputed as price × qnty, for example 15.5 × 1 = 15.5.
        add("OrderItems", Map.of("masterId", orderId, "itemName", name, "itemDescription", description,
                "itemPrice", price, "qnty", qnty, "totalAmount", price * qnty));
    }

    private String staff(String store, String name) {
        return add("DBoys", Map.of("storeId", store, "dboyName", name, "dboyPhone", "9700000000", "dboyImage", ""));
    }

    /**
     * The staff dialog is not what screen() returns, so it is looked up among the activity's
     * fragments; the AssertionError fails the test when it is absent.
     */
    private Order_Detail__DBoy dialog() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof Order_Detail__DBoy) {
                return (Order_Detail__DBoy) f;
            }
        }
        throw new AssertionError("no staff list");
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling lays the row out; findViewHolderForAdapterPosition gives null
        // for a row that has not been laid out, and the next line would then throw.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
