/*
 * One static query that cuts each mapping line from its first '/' to the end and keeps the line if
 * it ends in .so.
 */
package com.teamtop3.Defenders;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public final class DeviceHelper {

    /**
     * The native libraries mapped into this process, from /proc/self/maps, joined by ','.
     */
    public static String getCurrentLoadedSo() {
        // A LinkedHashSet keeps each library once, even when it appears on several map lines, in
        // first-seen order.
        Set<String> libraries = new LinkedHashSet<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int path = line.indexOf('/');
                // A line with anything after .so, such as a trailing note, is skipped.
                if (path >= 0 && line.endsWith(".so")) {
                    libraries.add(line.substring(path));
                }
            }
        } catch (IOException e) {
            // On a read error, the libraries found so far are still returned.
            Log.e("DeviceHelper", "cannot read /proc/self/maps", e);
        }
        return String.join(",", libraries);
    }
}
