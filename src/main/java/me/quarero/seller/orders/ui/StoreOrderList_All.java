/*
 * Fetches all of the current store's orders one page at a time, from the base class's page and
 * getOffset, and reports the results to the base class's onSuccess and onFailure.
 */
package me.quarero.seller.orders.ui;

import me.quarero.lib.orders.db.Db__OMasterLoader;

public class StoreOrderList_All extends StoreOrderList {

    @Override
    public void loadData() {

        new Db__OMasterLoader(getActivity())
                .setPage(page)
                .allBySeller(getOffset(), getStore().getId(), this, this);
    }
}
