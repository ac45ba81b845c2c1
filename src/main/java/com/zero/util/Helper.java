/*
 * One static helper over the package manager's application meta-data.
 */
package com.zero.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class Helper {

    /**
     * The manifest meta-data value under key, as text; "" when there is none.
     */
    public static String getMeteDataByKey(Context context, String key) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        Object value = metaData == null ? null : metaData.get(key);
        // Bundle.get returns the raw object, so integer or boolean meta-data also come back as
        // text, e.g. an integer 1 as "1".
        return value == null ? "" : String.valueOf(value);
    }
}
