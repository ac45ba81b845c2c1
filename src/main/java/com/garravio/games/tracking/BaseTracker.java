/*
 * Gives trackers empty defaults for onOrdered and onOpenRegister, so subclasses may skip them.
 */
package com.garravio.games.tracking;

public abstract class BaseTracker implements Tracker {
    @Override
    public void onOrdered() { }

    @Override
    public void onOpenRegister() { }
}
