/*
 * Hosts a web game in a full-screen WebView inside the activity passed to onStartActivity. That
 * call must come first, because it creates the container and WebView that the other callbacks use.
 * The page URL comes from the launching intent's data, and page scripts reach native code through
 * a bridge named "android" that can close the activity or report a purchase to EventTracker.
 */
package com.garravio.games.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garravio.games.stats.BaseLifecycleListener;
import com.garravio.games.tracking.EventTracker;

public final class WebGameActivity extends BaseLifecycleListener {
    Activity activity;

    private FrameLayout container;
    private WebView webView;

    /*
    ----------------------- overrides start -----------------------
     */

    @Override
    public final void onResume() {
        this.webView.onResume();
    }

    @Override
    public final void onStart() {
        this.webView.onPause();
    }

    @Override
    public final void onPause() {
        this.webView.onPause();
    }

    @Override
    public final void onDestroy() {
        // The WebView is detached from its container before destroy(), and the activity is then
        // finished.
        this.container.removeAllViews();
        this.webView.destroy();
        this.activity.finish();
    }

    @Override
    public final void onStartActivity(Activity activity) {
        this.activity = activity;

        // container
        this.container = new FrameLayout(this.activity);

        // webView
        this.webView = new WebView(this.activity);
        this.container.addView(this.webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // set content view
        this.activity.setContentView(this.container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // others
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lays the page out at its declared width and zooms out
        // to fit the screen, and zooming is then turned off entirely.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);

        this.webView.addJavascriptInterface(new JsBridge(this.activity), "android");
        this.webView.setWebViewClient(new DefaultWebViewClient());
        this.webView.setWebChromeClient(new JsDialogChromeClient(this));

        Uri uri = activity.getIntent().getData();
        // Without a data URI the WebView stays empty.
        if (uri != null) {
            this.webView.loadUrl(uri.toString());
        }
    }

    private static final class JsBridge {
        private final Activity activity;
        private final Handler handler = new Handler(Looper.getMainLooper());

        public JsBridge(Activity activity) {
            super();
            this.activity = activity;
        }

        @JavascriptInterface
        public void backGame() {
            this.activity.finish();
        }

        @JavascriptInterface
        public void notifySuccess(float amount, String productId) {
            this.handler.post(() -> deliverSuccess(amount, productId));
        }

        private static void deliverSuccess(float amount, String productId) {
            EventTracker.getInstance().onPurchase(amount, productId);
        }
    }
}
