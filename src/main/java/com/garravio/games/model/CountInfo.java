/*
 * Model for the order/count reply's data; a count the converter doesn't set stays at the int
 * default of 0.
 */
package com.garravio.games.model;

import com.google.gson.annotations.SerializedName;

/**
 * How many purchases the server registered for the signed-in user.
 */
public final class CountInfo {

    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
