/*
 * Offers one button that opens the store creation screen. When its view is first built, it also
 * saves the value "1" under key 2 through DataManager.
 */
package me.quarero.seller.store.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.seller.R;

public class MyStore_NotFound extends Fragment {

    /**
     * Inflated once. Later onCreateView calls return the same view without running init again, so
     * the DataManager write happens once per fragment instance.
     */
    View root;

    Button btn_create;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (root == null)
        {
            root = inflater.inflate(R.layout.store_not_found, container, false);
            init();
        }

        return root;
    }

    private void init(){
        btn_create = root.findViewById(R.id.btn_create);
        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FragmentOpener(getActivity()).Open(new Store_Create());
            }
        });
        // This runs as soon as the view is first built, whether or not the create button is ever
        // pressed.
        new DataManager(getActivity()).save(2, "1");
    }
}
