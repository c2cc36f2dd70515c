/*
 * A static screen that only inflates its layout. StoreOrderList opens it in its own place when the
 * first page of orders comes back empty.
 */
package me.quarero.seller.orders.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import me.quarero.seller.R;

public class StoreOrder_NotFound extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_not_found, container, false);
    }
}
