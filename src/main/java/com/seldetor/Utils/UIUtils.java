/*
 * Returns the screen height in pixels from the activity's display metrics.
 */
package com.seldetor.Utils;

import android.app.Activity;

public class UIUtils {

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
