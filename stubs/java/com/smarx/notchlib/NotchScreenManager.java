/*
 * Replacement for the notch library (com.smarx.notchlib), which no registry serves, written for
 * this project: Android 9+ display cutouts only.
 */
package com.smarx.notchlib;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

public final class NotchScreenManager {

    private static final NotchScreenManager instance = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return instance;
    }

    /** Lets the window draw into the cutout area. */
    public void setDisplayInNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(params);
    }

    /** Answers from the window's display cutout once the window is attached. */
    public void getNotchInfo(Activity activity, INotchScreen.NotchScreenCallback callback) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            WindowInsets insets = decor.getRootWindowInsets();
            // Below Android 9, or before insets exist, the callback gets hasNotch false and null
            // notchRects, where the library would ask vendor notch APIs on older devices.
            DisplayCutout cutout = insets == null || Build.VERSION.SDK_INT < 28 ? null : insets.getDisplayCutout();
            INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
            if (cutout != null) {
                info.notchRects = cutout.getBoundingRects();
                info.hasNotch = !info.notchRects.isEmpty();
            }
            callback.onResult(info);
        });
    }
}
