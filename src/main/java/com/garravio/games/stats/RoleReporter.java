/*
 * Sends a Role's attributes to the server as a flat string map and ignores the outcome.
 */
package com.garravio.games.stats;

import com.garravio.games.Role;
import com.garravio.games.api.ApiClient;
import com.garravio.games.api.ResultCallback;

import java.util.HashMap;

public final class RoleReporter {

    /**
     * 角色行为上报
     */
    public static void report(Role role) {
        HashMap<String, String> params = new HashMap<>();
        // data_type is the Behavior's explicit code, so LEVEL_UP sends "2". Each int field is sent
        // as a decimal string, so an int the builder never set arrives as "0", while an unset
        // String field puts null into the map.
        params.put("data_type", String.valueOf(role.getBehavior().getValue()));
        params.put("game_uid", role.getUserId());
        params.put("role_id", role.getId());
        params.put("role_name", role.getName());
        params.put("role_level", String.valueOf(role.getLevel()));
        params.put("vip_level", String.valueOf(role.getVipLevel()));
        // The wire names differ from the getters: tower_level carries cityLevel and gate_level
        // carries campaignLevel.
        params.put("tower_level", String.valueOf(role.getCityLevel()));
        params.put("gate_level", String.valueOf(role.getCampaignLevel()));
        params.put("server_id", role.getServerId());
        params.put("server_name", role.getServerName());
        params.put("coin_num", String.valueOf(role.getVirtualCurrencyAmount()));
        params.put("created_time", String.valueOf(role.getCreatedTime()));
        // Both callbacks are empty, so a failed report is neither retried nor passed back to the
        // caller.
        ApiClient.getService().reportRole(params).enqueue(new ResultCallback() {
            @Override
            protected void onResult() {

            }

            @Override
            protected void onError(String message) {
            }
        });
    }
}
