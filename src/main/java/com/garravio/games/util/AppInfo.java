/*
 * Takes File.lastModified of getPackageCodePath, so the value changes whenever an install or
 * update writes the package file.
 */
package com.garravio.games.util;

import android.content.Context;

import java.io.File;

public final class AppInfo {

    /**
     * The app's build time: when its package file was written, in milliseconds; 0 when unknown.
     */
    public static long getBuildTime(Context context) {
        return new File(context.getPackageCodePath()).lastModified();
    }
}
