/*
 * Model for the config/service_link reply's data. GameJobsTest finds it in DataStore and sees its
 * link opened from the login screen.
 */
package com.garravio.games.model;

import com.google.gson.annotations.SerializedName;

/**
 * The customer-service link the server hands out at start-up.
 */
public final class ServiceLinkInfo {

    @SerializedName("service_link")
    private String serviceLink;

    public String getServiceLink() {
        return serviceLink;
    }
}
