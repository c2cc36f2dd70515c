/*
 * Shows the signed-in user's name and phone number, taken from AppStatic.getUsers() when the view
 * is first built, under the title "My Profile".
 */
package me.quarero.seller.users.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peasx.app.droidglobal.ui.util.FragmentTitle;

import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.seller.R;

public class UserProfiles extends Fragment {

    View root;
    ImageView img_profile_image;
    TextView l_profile_name, l_phone_no;
    ListView listView;

    /**
     * Only a placeholder until setData replaces it with the user held in AppStatic.
     */
    Users users = new Users();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment take part in the activity's options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so name and phone are read once; later changes to the AppStatic user
        // do not show when the fragment is shown again.
        if (root == null) {
            root = inflater.inflate(R.layout.user_profile, container, false);
            init();
        }

        // Set on every onCreateView, so the title is restored whenever the fragment is shown
        // again.
        FragmentTitle.change(getActivity(), "My Profile");
        return root;
    }

    private void init() {
        img_profile_image = root.findViewById(R.id.img_profile_image);
        l_profile_name = root.findViewById(R.id.l_profile_name);
        l_phone_no = root.findViewById(R.id.l_phone_no);

        listView = root.findViewById(R.id.listView);

        setData();
    }

    private void setData() {
        users = AppStatic.getUsers();

        l_profile_name.setText(users.getName());
        l_phone_no.setText(users.getPhone());
    }
}
