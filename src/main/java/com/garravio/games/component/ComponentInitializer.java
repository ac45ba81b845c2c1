/*
 * An Initializer step that runs DeviceInfoInitializer with the context it is given.
 */
package com.garravio.games.component;

import android.content.Context;

import com.garravio.games.device.DeviceInfoInitializer;
import com.garravio.games.startup.Initializer;

/**
 * Starts the SDK's components: the DeviceInfo that requests carry.
 */
public final class ComponentInitializer implements Initializer {

    @Override
    public final void init(Context context) {
        new DeviceInfoInitializer().init(context);
    }
}
