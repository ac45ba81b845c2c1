/*
 * Reads the file named by CrashHandlerInstaller.crashFile and posts its text through uploadLog.
 * The delete happens inside ResultCallback's onResult, so it runs only after a zero result.
 */
package com.garravio.games.crash;

import android.content.Context;

import com.garravio.games.api.ApiClient;
import com.garravio.games.api.ResultCallback;
import com.garravio.games.startup.Initializer;
import com.garravio.games.util.FileUtils;

import java.io.File;

/**
 * Sends the crash file of an earlier run to the server, and deletes it once the server took it.
 */
public final class LogUploadStarter implements Initializer {

    @Override
    public final void init(Context context) {
        final File file = CrashHandlerInstaller.crashFile(context);
        String log = FileUtils.readFileToString(file);
        // A null read means there is nothing to send, so no request is made.
        if (log == null) {
            return;
        }
        ApiClient.getService().uploadLog(log).enqueue(new ResultCallback() {
            @Override
            protected void onResult() {
                file.delete();
            }

            // On error the file stays, so the next start sends it again.
            @Override
            protected void onError(String message) {
            }
        });
    }
}
