// Stand-in for the app maker's own Android helper library (not published): the action of a confirm dialog.
package com.peasx.app.droidglobal.ui.dialogs;

public interface OnPressOK {
    void run();
}
