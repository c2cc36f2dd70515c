/*
 * Decides where the seller goes after start-up and routes there. checkUser reads the stored user.
 * With no user id it swaps in Sign_In, with no store id it swaps in Store_Create, and otherwise
 * checkStoreInLocal looks for the store in the local database. A locally saved store opens Main
 * and finishes the host activity. Otherwise the store document is loaded, and OnDocumentLoaded
 * either saves it and opens Main or falls back to Store_Create when the document does not exist.
 */
package me.quarero.seller.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.lib.store.db.Db_MyStore;
import me.quarero.lib.store.db.Db_MyStore_Save;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.seller.R;
import me.quarero.seller.store.ui.Store_Create;
import me.quarero.seller.users.ui.Sign_In;

public class AppConfig extends Fragment {

    View root;

    String userId = "", storeId = "";

    Users users = new Users();
    Store store = new Store();
    TextView l_message;
    ProgressBar progress;

    public AppConfig() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once per fragment instance, so init and the routing checks run
        // once even if the view is requested again.
        if (root == null) {
            root = inflater.inflate(R.layout.sign_in_finalize, container, false);
            init();

        }

        return root;
    }

    private void init() {
        l_message = root.findViewById(R.id.l_message);
        progress = root.findViewById(R.id.progress);
        checkUser();
    }

    private void checkUser() {
        users = new UserLoader(getActivity()).loadMyDetail();
        userId = users.getId();
        storeId = users.getStoreId();
        // getId and getStoreId must return non-null strings; an unset value is expected as an
        // empty string, which counts as not signed in.
        if (userId.isEmpty()) {

            new FragmentOpener(getActivity()).Replace(new Sign_In());

        } else {
            checkStore();
        }
    }

    private void checkStore() {
        if (storeId.isEmpty()) {
            new FragmentOpener(getActivity()).Replace(new Store_Create());
        } else {
            checkStoreInLocal();
        }
    }

    private void checkStoreInLocal() {

        if (new Db_MyStore(getActivity()).getMyStore().getId().isEmpty()) {
            new Db_MyStore(getActivity()).loadMyStore(new OnDocumentLoaded());
        } else {
            startActivity(new Intent(getActivity(), Main.class));
            getActivity().finish();
        }
    }

    class OnDocumentLoaded implements OnSuccessListener<DocumentSnapshot> {

        @Override
        public void onSuccess(DocumentSnapshot documentSnapshot) {

            if(documentSnapshot.exists()) {
                Store store = documentSnapshot.toObject(Store.class);
                // Copies the snapshot's document id onto the mapped Store before saving, so the
                // local copy carries the id that checkStoreInLocal tests on a later start.
                store.setId(documentSnapshot.getId());
                new Db_MyStore_Save().saveToLocal(getActivity(), store);
                startActivity(new Intent(getActivity(), Main.class));
                getActivity().finish();
            } else  {
                new FragmentOpener(getActivity()).Replace(new Store_Create());
            }
        }
    }
}
