/*
 * Builds the SDK's single Retrofit ApiService on first use and hands the same instance to every
 * later caller. The server address comes from the app's manifest meta-data. Each request passes
 * through SignInterceptor and then a body-level logging interceptor. Replies are turned into
 * objects by GsonConverterFactory and delivered on the main thread.
 */
package com.garravio.games.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.garravio.games.converter.GsonConverterFactory;
import com.garravio.games.interceptor.LogcatLogger;
import com.garravio.games.interceptor.SignInterceptor;
import com.garravio.games.stats.AppContext;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

/**
 * The one Retrofit service of the SDK. The server's address is the manifest meta-data
 * "com.garravio.games.SERVER_URL".
 */
public final class ApiClient {

    /**
     * Null until the first getService call; the class lock on getService keeps two threads from
     * building it twice.
     */
    private static ApiService service;

    /**
     * AppContext must already hold a context, since the first call reads the package manager
     * through it.
     */
    public static synchronized ApiService getService() {
        if (service == null) {
            Context context = AppContext.getContext();
            String baseUrl;
            try {
                baseUrl = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString("com.garravio.games.SERVER_URL");
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new LogcatLogger());
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // OkHttp runs application interceptors in the order they were added, so the logging
            // interceptor sees each request after SignInterceptor has passed it on.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new SignInterceptor(context))
                    .addInterceptor(logging)
                    .build();
            // Callbacks run on the main thread, as the callers need (Toast, assertMainThread).
            Handler main = new Handler(Looper.getMainLooper());
            // Retrofit resolves the relative paths in ApiService, such as user/login, against this
            // base, which must end in a slash.
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
