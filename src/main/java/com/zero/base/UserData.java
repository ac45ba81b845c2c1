/*
 * Mutable role bean that the game fills through its setters. Like PayBeans, its constructor stores
 * the new instance in a static field, so getIns returns the latest one even before any setter
 * runs. GameJobsTest shows these values sent with each role/report as game_uid, role_id,
 * role_name, role_level, server_id and server_name.
 */
package com.zero.base;

/**
 * The game's role. getIns() is the one the game made last, null before any.
 */
public class UserData {

    private static UserData ins;

    private String accountId;
    /**
     * A long, unlike the other numbers; GameJobsTest sets 77 and the report carries it as the text
     * "77".
     */
    private long roleId;
    private String roleName;
    private int roleLevel;
    private int challengeProgression;
    private int serverId;
    private String serverName;
    /**
     * An int reaches 2,147,483,647, so a time in seconds such as 1700000000 fits, while the same
     * time in milliseconds would overflow.
     */
    private int roleCreateTime;
    private int vipLevel;
    private int currentGold;
    private int currentDiamond;

    public UserData() {
        // A later UserData replaces this one for getIns callers, even if the game keeps using the
        // earlier object.
        ins = this;
    }

    public static UserData getIns() {
        return ins;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getChallengeProgression() {
        return challengeProgression;
    }

    public void setChallengeProgression(int challengeProgression) {
        this.challengeProgression = challengeProgression;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getCurrentGold() {
        return currentGold;
    }

    public void setCurrentGold(int currentGold) {
        this.currentGold = currentGold;
    }

    public int getCurrentDiamond() {
        return currentDiamond;
    }

    public void setCurrentDiamond(int currentDiamond) {
        this.currentDiamond = currentDiamond;
    }
}
