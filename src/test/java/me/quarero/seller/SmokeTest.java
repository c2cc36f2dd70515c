package me.quarero.seller;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import me.quarero.seller.home.ui.Main;
import me.quarero.seller.users.ui.StoreProfiles;

public class SmokeTest extends AppTestBase {
    @Test
    public void signedInSellerSeesDashboard() {
        signedInWithStore(store("Corner Shop", "Pune"));
        launch();
        assertEquals(Main.class, activity.getClass());
        assertEquals(StoreProfiles.class, screen().getClass());
        assertEquals("Corner Shop", text(view(R.id.l_business)));
        assertEquals("Grocery | Pune", text(view(R.id.l_address)));
    }
}
