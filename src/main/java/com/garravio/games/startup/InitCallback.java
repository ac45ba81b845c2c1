/*
 * Single hook that InitManager calls once its startup step has finished.
 */
package com.garravio.games.startup;

public interface InitCallback {
    void onComplete();
}
