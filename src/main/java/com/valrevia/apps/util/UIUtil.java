package com.valrevia.apps.util;

import android.view.View;

public class UIUtil {

    /** Disables the view for a second, so that a second tap does not repeat its action. */
    public static void avoidMultipleClicks(View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 1000);
    }
}
