/*
 * Publishes the stored user and the locally saved store into the activity-scoped AppObserver, then
 * replaces itself with StoreProfiles. Because the view model is obtained from the activity, every
 * fragment of the same activity reads these values from it.
 */
package me.quarero.seller.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

import me.quarero.lib.store.db.Db_MyStore;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.seller.R;
import me.quarero.seller.users.ui.StoreProfiles;

public class Home extends Fragment {
    View root;
    AppObserver appObserver;

    TextView l_message;
    ProgressBar progress;

    public Home() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating and initialising only once keeps the view model from being refilled and
        // StoreProfiles from being reopened each time the view is recreated, while the toolbar
        // title is reset on every call.
        if (root == null) {
            root = inflater.inflate(R.layout.sign_in_finalize, container, false);
            initialize();
        }
        FragmentTitle.changeToHome(getActivity(), getResources().getString(R.string.app_name));
        return root;
    }

    private void initialize() {
        appObserver = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        Users users = new UserLoader(getActivity()).loadMyDetail();
        Store store = new Db_MyStore(getActivity()).getMyStore();
        // The values are set before openProfile so StoreProfiles finds them already in place.
        appObserver.getUsers().setValue(users);
        appObserver.getMyStore().setValue(store);
        openProfile();


    }

    private void openProfile() {
        new FragmentOpener(getActivity()).Replace(new StoreProfiles());
    }

}
