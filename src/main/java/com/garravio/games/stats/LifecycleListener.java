/*
 * Host activity events; BaseLifecycleListener supplies a no-op onBackPressed for implementers.
 */
package com.garravio.games.stats;

import android.app.Activity;

public interface LifecycleListener {

    void onStart();

    void onStartActivity(Activity activity);

    void onResume();

    void onPause();

    void onDestroy();

    void onBackPressed();
}
