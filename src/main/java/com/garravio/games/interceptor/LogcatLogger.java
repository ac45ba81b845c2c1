package com.garravio.games.interceptor;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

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
                // Bodies that parse as a JSONObject are reprinted with two-space indents. A
                // bracketed line that fails to parse is not logged.
                try {
                    Log.d("CuckooGames", new JSONObject(message).toString(2));
                } catch (Exception ignored) {
                }
            } else {
                Log.d("CuckooGames", message);
            }
        }
    }

}
