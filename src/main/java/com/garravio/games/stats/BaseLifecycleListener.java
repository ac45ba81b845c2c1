package com.garravio.games.stats;

/**
 * Supplies a no-op onBackPressed, so back does nothing for a listener that does not handle it; a
 * subclass must still implement the other five LifecycleListener callbacks.
 */
public abstract class BaseLifecycleListener implements LifecycleListener {
    @Override
    public void onBackPressed() { }
}
