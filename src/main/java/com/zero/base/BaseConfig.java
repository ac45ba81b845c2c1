/*
 * Read-only view of channel settings; LZSDK.getConfig returns GameConfig through it.
 */
package com.zero.base;

/**
 * The channel settings the game reads.
 */
public interface BaseConfig {
    String getChannel();

    String getAdAppKey();

    String getLogoName();

    String getBgName();

    String getSplashName();

    String getAccountServer();

    String getBackGroundServer();

    String getUpdateServer();

    String getUserActionServer();
}
