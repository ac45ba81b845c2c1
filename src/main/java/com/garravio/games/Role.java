/*
 * Holds an immutable snapshot of a game role together with the Behavior that caused it. Callers
 * create a Role.Build with a Behavior, chain its setters, then call build(). The private
 * constructor copies each builder field into final fields, so later changes to the builder do not
 * alter a Role already built.
 */
package com.garravio.games;

public final class Role {

    /**
     * Each constant carries an explicit int code, 1 through 4 in declaration order. getValue
     * returns that code rather than ordinal(), so reordering the constants would not change the
     * number that is reported.
     */
    public enum Behavior {
        ENTER_GAME(1), LEVEL_UP(2), ENTER_INSTANCE_DUNGEON(3), CREATE_ROLE(4);

        private final int value;

        Behavior(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Must be non-null for RoleReporter.report, which calls getValue on it; neither Role nor Build
     * checks it.
     */
    private final Behavior behavior;
    /**
     * 角色id
     */
    private final String id;
    /**
     * 角色所属的用户id
     */
    private final String userId;
    private final String name;
    /**
     * 角色等级
     */
    private final int level;
    private final int vipLevel;
    /**
     * 最高通关关卡等级
     */
    private final int campaignLevel;
    /**
     * 最高爬塔等级
     */
    private final int cityLevel;
    /**
     * 所属的服务器唯一id
     */
    private final String serverId;
    /**
     * 所属的服务器名
     */
    private final String serverName;
    /**
     * 当前持有的货币量
     */
    private final int virtualCurrencyAmount;
    /**
     * 角色创建时间
     */
    private final int createdTime;


    public Behavior getBehavior() {
        return behavior;
    }

    public int getCampaignLevel() {
        return campaignLevel;
    }

    public int getCityLevel() {
        return cityLevel;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getUserId() {
        return userId;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getVirtualCurrencyAmount() {
        return virtualCurrencyAmount;
    }

    /**
     * Private, so a Role can only come from Build.build(). The copy is field by field, and the
     * final fields keep the result fixed after construction.
     */
    private Role(Build build) {
        this.behavior = build.behavior;
        this.id = build.id;
        this.userId = build.userId;
        this.name = build.name;
        this.level = build.level;
        this.vipLevel = build.vipLevel;
        this.campaignLevel = build.campaignLevel;
        this.cityLevel = build.cityLevel;
        this.serverId = build.serverId;
        this.serverName = build.serverName;
        this.virtualCurrencyAmount = build.virtualCurrencyAmount;
        this.createdTime = build.createdTime;
    }

    /**
     * Mutable builder. A String field that is never set stays null and an int field stays 0, and
     * those defaults are carried into the Role and into any report made from it.
     */
    public static final class Build {
        private final Behavior behavior;
        private String id;
        private String userId;
        private String name;
        private int level;
        private int vipLevel;
        private int campaignLevel;
        private int cityLevel;
        private String serverId;
        private String serverName;
        private int virtualCurrencyAmount;
        private int createdTime;

        /**
         * Behavior is the only value fixed at construction and it is final, so every Role from one
         * builder has the same Behavior.
         */
        public Build(Behavior behavior) {
            this.behavior = behavior;
        }

        /**
         * Each call makes a new Role from the builder's current values, so one builder can yield
         * several snapshots. For example, build(), then setLevel(5), then build() gives two Roles
         * with levels 0 and 5 if no level was set before.
         */
        public Role build() {
            return new Role(this);
        }

        /**
         * Every setter stores its argument unchecked and returns this, so the calls can be chained
         * in any order before build().
         */
        public Build setCampaignLevel(int campaignLevel) {
            this.campaignLevel = campaignLevel;
            return this;
        }

        public Build setCityLevel(int cityLevel) {
            this.cityLevel = cityLevel;
            return this;
        }

        public Build setCreatedTime(int createdTime) {
            this.createdTime = createdTime;
            return this;
        }

        public Build setId(String id) {
            this.id = id;
            return this;
        }

        public Build setLevel(int level) {
            this.level = level;
            return this;
        }

        public Build setName(String name) {
            this.name = name;
            return this;
        }

        public Build setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Build setServerName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Build setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Build setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public Build setVirtualCurrencyAmount(int virtualCurrencyAmount) {
            this.virtualCurrencyAmount = virtualCurrencyAmount;
            return this;
        }
    }
}
