/*
 * Shows page JavaScript alert() calls as native dialogs over the host activity. Every way out
 * resolves the JsResult: Cancel and back-dismissal cancel it, and OK confirms it, so the waiting
 * page script always resumes.
 */
package com.garravio.games.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class JsDialogChromeClient extends WebChromeClient {
    final WebGameActivity host;

    JsDialogChromeClient(WebGameActivity host) {
        super();
        this.host = host;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(this.host.activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle("Alert")
                .setMessage(message)
                .setNegativeButton("Cancel", (dialogInterface, i) -> cancelJs(result, dialogInterface, i))
                .setPositiveButton("OK", (dialogInterface, i) -> confirmJs(result, dialogInterface, i))
                .setOnCancelListener(dialogInterface -> result.cancel())
                .show();
        // Returning true tells the WebView the alert is handled here, so it shows no dialog of its
        // own and waits for the result.
        return true;
    }

    private static void cancelJs(JsResult result, DialogInterface dialogInterface, int i) {
        result.cancel();
    }

    private static void confirmJs(JsResult result, DialogInterface dialogInterface, int i) {
        result.confirm();
    }
}
