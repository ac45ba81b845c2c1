/*
 * Keeps WebViewClient's default behaviour; installing it makes links load inside the WebView.
 */
package com.garravio.games.webview;

import android.webkit.WebViewClient;

final class DefaultWebViewClient extends WebViewClient {
}
