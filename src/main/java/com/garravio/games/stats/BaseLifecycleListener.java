package com.garravio.games.stats;

/**
 * Declares no methods, so a subclass must still implement all five LifecycleListener callbacks.
 */
public abstract class BaseLifecycleListener implements LifecycleListener {
}
