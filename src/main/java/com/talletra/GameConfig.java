/*
 * Supplies fixed configuration values through the BaseConfig methods. Each server getter returns
 * one shared host, and only the update server adds a port. Every other getter returns a literal
 * that matches its static field, so both ways of reading give the same value.
 */
package com.talletra;

import com.zero.base.BaseConfig;

public class GameConfig implements BaseConfig {
    public static final String bg_name = "";

    public static final String logo_name = "";

    public static final String splash_name = "";

    public static final String channel = "ky_thai_an_thai";
    public static final String showPrivacyPolicy = "true";
    /**
     * One host backs all four server constants, so changing it here moves account, background,
     * update and user-action traffic together.
     */
    private static final String Hosts = "login.game.example";
    public static final String Hosts_accountServer = Hosts;
    public static final String Hosts_backGroundServer = Hosts;
    /**
     * Only this endpoint carries an explicit port, giving the host followed by ":8085".
     */
    public static final String Hosts_updateServer = Hosts + ":8085";
    public static final String Hosts_userActionServer = Hosts;
    public static final String appId = "";
    public static final String appKey = "";
    public static final String game_secret = "";
    public static final String ironSourceAppKey = "";

    public GameConfig() {
    }

    /**
     * Returns a literal rather than bg_name, so changing the field alone would not change what
     * callers of this method get.
     */
    public String getBgName() {
        return "";
    }

    public String getLogoName() {
        return "";
    }

    public String getSplashName() {
        return "";
    }

    /**
     * Returns the same text as the channel constant, written out again, so both must be edited
     * together.
     */
    public String getChannel() {
        return "ky_thai_an_thai";
    }

    public String getAppid() {
        return "";
    }

    public String getAppkey() {
        return "";
    }

    public String getAdAppKey() {
        return "";
    }

    /**
     * The four server getters below return the Hosts-derived constants and not literals, so they
     * follow any change to Hosts.
     */
    public String getAccountServer() {
        return Hosts_accountServer;
    }

    public String getUserActionServer() {
        return Hosts_userActionServer;
    }

    public String getUpdateServer() {
        return Hosts_updateServer;
    }

    public String getBackGroundServer() {
        return Hosts_backGroundServer;
    }
}
