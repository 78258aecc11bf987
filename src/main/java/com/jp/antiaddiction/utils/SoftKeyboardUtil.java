/*
 * Closes the input method for an activity by asking InputMethodManager to hide input for a window
 * token, which is taken on the UI thread.
 */
package com.jp.antiaddiction.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtil {
    /**
     * Hides the soft keyboard of the activity's window; may be called from any thread.
     */
    public static void hideSoftKeyboard(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With nothing focused, the decor view still carries the window's token, so hiding
                // works either way.
                View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }
}
