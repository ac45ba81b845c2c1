/*
 * Builds a DeviceInfo from Android build properties, the package manager and a cached device id,
 * then publishes it to the shared DataStore under a fixed key, which also notifies DataStore
 * listeners. Each init call creates a new object and replaces the earlier one under that key.
 */
package com.garravio.games.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.garravio.games.startup.Initializer;
import com.garravio.games.storage.DataStore;
import com.garravio.games.storage.Prefs;
import com.garravio.games.util.AppInfo;
import com.garravio.games.util.StringUtils;

public final class DeviceInfoInitializer implements Initializer {
    @Override
    public void init(Context context) {
        final DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceId(getDeviceId(context));
        deviceInfo.setUserAgent(WebSettings.getDefaultUserAgent(context));
        deviceInfo.setBrand(Build.BRAND);
        // Joins model and release with no space, e.g. model X1 and release 13 give X1(13).
        deviceInfo.setModel(Build.MODEL + "(" + Build.VERSION.RELEASE + ")");
        deviceInfo.setSdkVersion(Build.VERSION.SDK_INT);

        deviceInfo.setTimestamp(AppInfo.getBuildTime(context));
        deviceInfo.setAppVersion(getAppVersion(context));
        deviceInfo.setPlatformId();
        // Stored only after every field is set, so listeners notified by put see a complete
        // object.
        DataStore.getInstance().put("1e56b434a7", deviceInfo);
    }

    private String getAppVersion(Context ctx) {
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Fallback version string used when the package lookup fails.
            return  "1.0.0";
        }
    }

    // Returns the cached ANDROID_ID; on first read it is cached, and zeros are used when it is empty.
    private String getDeviceId(Context ctx) {
        String deviceIdCached = Prefs.getCachedDeviceId();
        if (deviceIdCached != null) {
            return deviceIdCached;
        } else {
            String deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (StringUtils.isNotEmpty(deviceId)) {
                // Only a non-empty id is cached, so the zero placeholder is never persisted and a
                // later call tries the system lookup again.
                Prefs.putString("30183d21a0", deviceId);
            } else {
                deviceId = "0000000000";
            }
            return deviceId;
        }
    }
}
