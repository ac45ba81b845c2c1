/*
 * Hosts a LifecycleListener whose class name arrives in the "cls" intent extra and is created
 * through its public no-argument constructor. Create, resume, pause and destroy are forwarded
 * after the platform call, and back presses go to the listener instead of the default handling. If
 * the extra is empty or creation fails, the error is printed and the activity runs with no
 * listener, using default behavior.
 */
package com.garravio.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;

import com.garravio.games.stats.LifecycleListener;
import com.garravio.games.util.StringUtils;

import java.lang.reflect.Constructor;

@SuppressWarnings("WeakerAccess")
public class ProxyActivity extends Activity {

    private LifecycleListener handler;

    @CallSuper
    @Override
    public final void onBackPressed() {
        if (handler != null) {
            handler.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @CallSuper
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String typeName = intent.getStringExtra("cls");
        if (StringUtils.isNotEmpty(typeName)) {
            try {
                Class<?> cls = Class.forName(typeName);
                Constructor<?> constructor = cls.getConstructor();
                // A class that is not a LifecycleListener throws ClassCastException here, which is
                // caught below like any other failure and leaves handler null.
                handler = (LifecycleListener) constructor.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (handler != null) {
            handler.onStartActivity(this);
        }
    }

    @CallSuper
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.onDestroy();
        }
    }

    @CallSuper
    @Override
    protected final void onPause() {
        super.onPause();
        if (handler != null) {
            handler.onPause();
        }
    }

    @CallSuper
    @Override
    protected final void onResume() {
        super.onResume();
        if (handler != null) {
            handler.onResume();
        }
    }
}
