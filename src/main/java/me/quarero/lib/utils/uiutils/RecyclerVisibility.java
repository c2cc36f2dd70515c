/*
 * Switches a list, a progress bar and a retry button between visible and gone as one unit, so a
 * caller passes a single state number instead of three visibilities.
 */
package me.quarero.lib.utils.uiutils;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a paged list's views for its state: 0 first page loading, 1 loaded, 2 next page loading,
 * 3 loading failed (retry), 4 nothing found.
 */
public class RecyclerVisibility {

    RecyclerView list;
    ProgressBar progress;
    Button button;

    public RecyclerVisibility(RecyclerView list, ProgressBar progress, Button button) {
        this.list = list;
        this.progress = progress;
        this.button = button;
    }

    /**
     * A state outside 0 to 4 matches no case and leaves all three views as they were.
     */
    public void setVisiblity(int state) {
        switch (state) {
            case 0:
                show(View.GONE, View.VISIBLE, View.GONE);
                break;
            case 1:
                show(View.VISIBLE, View.GONE, View.GONE);
                break;
            case 2:
                show(View.VISIBLE, View.VISIBLE, View.GONE);
                break;
            case 3:
                show(View.VISIBLE, View.GONE, View.VISIBLE);
                break;
            case 4:
                // State 4 hides the list as well as the spinner and the button.
                show(View.GONE, View.GONE, View.GONE);
                break;
        }
    }

    /**
     * Sets all three views on every call, so no visibility from an earlier state is left behind.
     */
    private void show(int listState, int progressState, int buttonState) {
        list.setVisibility(listState);
        progress.setVisibility(progressState);
        button.setVisibility(buttonState);
    }
}
