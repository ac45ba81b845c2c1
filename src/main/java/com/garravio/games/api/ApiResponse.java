/*
 * Generic reply wrapper that the converter fills from the server's JSON: the result, msg and data
 * keys map onto the three fields, which DataCallback then reads.
 */
package com.garravio.games.api;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope; a result of 0 is success.
 */
public final class ApiResponse<T> {

    @SerializedName("result")
    private int result;

    @SerializedName("msg")
    private String message;

    @SerializedName("data")
    private T data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
