package com.garravio.games.interceptor;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends OkHttp log lines to Logcat, but only while the "CuckooGames" tag is loggable at DEBUG.
 */
public final class LogcatLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public final void log(String message) {
        if (Log.isLoggable("CuckooGames", Log.DEBUG)) {
            if (message.startsWith("{") && message.endsWith("}")
                    || message.startsWith("[") && message.endsWith("]")) {
                // Bodies that parse as JSON are reprinted with two-space indents. A bracketed line
                // that fails to parse is logged as it is.
                try {
                    Log.d("CuckooGames", message.startsWith("[")
                            ? new JSONArray(message).toString(2) : new JSONObject(message).toString(2));
                } catch (Exception ignored) {
                    Log.d("CuckooGames", message);
                }
            } else {
                Log.d("CuckooGames", message);
            }
        }
    }

}
