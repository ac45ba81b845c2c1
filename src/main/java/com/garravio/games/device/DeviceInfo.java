/*
 * Holds device and app properties as a plain mutable bean. DeviceInfoInitializer fills it once and
 * stores it in DataStore, so readers see only the values that initializer set, and any field it
 * skips stays null or zero.
 */
package com.garravio.games.device;

public final class DeviceInfo {
    private String deviceId;   // Settings.Secure.ANDROID_ID, or zeros when unavailable
    private String userAgent;

    private String brand;
    private String model;      // Build.MODEL followed by the Android release in parentheses
    /**
     * Build.VERSION.SDK_INT, the numeric API level, kept apart from the release string that is
     * appended to model.
     */
    private int sdkVersion;

    /**
     * Taken from AppInfo.getBuildTime by the initializer rather than from the current clock.
     */
    private long timestamp;

    private String appName;
    private String gaid;       // the advertising id, set by InitManager
    private String appVersion; // versionName of the app package

    private int platformId;    // set to 103 by setPlatformId()

    public String getDeviceId() { return deviceId; }

    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }

    /**
     * Takes no argument because the value is fixed, so calling it again changes nothing.
     */
    public void setPlatformId() { this.platformId = 103; }

    public int getSdkVersion() { return sdkVersion; }

    public void setBrand(String brand) { this.brand = brand; }

    public long getTimestamp() { return timestamp; }

    public String getBrand() {
        return brand;
    }

    public void setModel(String model) { this.model = model; }

    public int getPlatformId() {
        return platformId;
    }

    public String getUserAgent() { return userAgent; }

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public String getModel() { return model; }

    public String getAppVersion() { return appVersion; }

    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

    public void setAppName(String appName) { this.appName = appName; }

    public String getAppName() {
        return appName;
    }

    public void setGaid(String gaid) { this.gaid = gaid; }

    public String getGaid() { return gaid; }

    public void setSdkVersion(int sdkVersion) { this.sdkVersion = sdkVersion; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
