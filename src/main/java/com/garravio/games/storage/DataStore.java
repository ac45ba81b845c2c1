/*
 * Keeps process-wide key/value pairs in a static synchronized map, reached through a lazily
 * created singleton. put stores a value and then calls onChanged on each listener, while get is
 * static and needs no instance.
 */
package com.garravio.games.storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DataStore {
    private static final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());

    private final ArrayList<Listener> listeners = new ArrayList<>();

    public static DataStore getInstance() {
        return InstanceHolder.instance;
    }

    private DataStore() {
    }

    public static Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        // Listeners are told only that something changed, not which key or value.
        values.put(key, value);
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    private static final class InstanceHolder {
        static final DataStore instance = new DataStore();
    }

    public interface Listener {
        void onChanged();
    }
}
