// Stand-in for the app maker's own Android helper library (not published): opens fragments in the
// activity's container, the view whose id is named "fragment_container" in the app's resources.
package com.peasx.app.droidglobal.ui.util;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class FragmentOpener {

    Context context;

    public FragmentOpener(Context context) {
        this.context = context;
    }

    private FragmentManager manager() {
        return ((FragmentActivity) context).getSupportFragmentManager();
    }

    private int container() {
        return context.getResources().getIdentifier("fragment_container", "id", context.getPackageName());
    }

    public void Open(Fragment fragment) {
        manager().beginTransaction()
                .replace(container(), fragment)
                .addToBackStack(null)
                .commit();
    }

    public void Open(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        Open(fragment);
    }

    /**
     * Puts a root screen in place of all that the container holds, back stack included.
     */
    public void Replace(Fragment fragment) {
        manager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Replace(container(), fragment);
    }

    public void Replace(int containerId, Fragment fragment) {
        manager().beginTransaction()
                .replace(containerId, fragment)
                .commit();
    }

    public void OpenDialog(DialogFragment fragment) {
        fragment.show(manager(), null);
    }
}
