/*
 * Shown when the store has no items; it offers a button to create the first one. Its view is
 * inflated and wired only once, then reused.
 */
package me.quarero.seller.items.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.seller.R;
import me.quarero.seller.items.entr.Item_Create;

public class Item_NotFound extends Fragment {
    View root;
    Button btn_create;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(root==null){
            root = inflater.inflate(R.layout.item_not_found, container, false);
            initialize();
        }
        return root;
    }

    private void initialize() {
        btn_create = root.findViewById(R.id.btn_create);
        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Popping before opening Item_Create replaces this screen rather than leaving it
                // under the create screen.
                getFragmentManager().popBackStack();
                new FragmentOpener(getActivity()).Open(new Item_Create());
            }
        });
    }
}
