/*
 * Fans each tracking call out to a fixed list of trackers, built once in the private constructor
 * of a lazily created singleton. Every method forwards its arguments unchanged in list order, so
 * init must be called first for trackers that set up state there. The methods add no filtering or
 * error handling, so an exception thrown by one tracker stops the call from reaching the trackers
 * after it.
 */
package com.garravio.games.tracking;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class EventTracker implements Tracker {
    private final ArrayList<Tracker> trackers = new ArrayList<>();

    public static EventTracker getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public final void init(Context context) {
        for (Tracker tracker : trackers) {
            tracker.init(context);
        }
    }

    @Override
    public final void onSignUp() {
        for (Tracker tracker : trackers) {
            tracker.onSignUp();
        }
    }

    @Override
    public final void onLogin() {
        for (Tracker tracker : trackers) {
            tracker.onLogin();
        }
    }

    @Override
    public final void onOpenRegister() {
        for (Tracker tracker : trackers) {
            tracker.onOpenRegister();
        }
    }

    private EventTracker() {
        // List order decides delivery order: each event reaches the Firebase tracker before the
        // Facebook one.
        trackers.add(new FirebaseTracker());
        trackers.add(new FacebookTracker());
    }

    @Override
    public final void onPurchase(float amount, String currency) {
        for (Tracker tracker : trackers) {
            tracker.onPurchase(amount, currency);
        }
    }

    @Override
    public final void onLevelUp(int newLevel) {
        for (Tracker tracker : trackers) {
            tracker.onLevelUp(newLevel);
        }
    }

    @Override
    public final void onOrdered() {
        for (Tracker tracker : trackers) {
            tracker.onOrdered();
        }
    }

    @Override
    public final void logEvent(String eventName, Bundle params) {
        for (Tracker tracker : trackers) {
            tracker.logEvent(eventName, params);
        }
    }

    private static final class InstanceHolder {
        private static final EventTracker instance = new EventTracker();
    }
}
