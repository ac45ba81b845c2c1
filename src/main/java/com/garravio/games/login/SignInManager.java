/*
 * Runs the SDK's login. login tries a stored user id and session through loginWithToken, handing
 * LoginCallback this manager, and otherwise opens CuckooLoginActivity. onLoginSuccess and
 * onLoginFailure report to the single stored callback. The Prefs keys that login reads are the
 * ones onLoginSuccess writes, so one success makes every later login take the token path.
 */
package com.garravio.games.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garravio.games.CuckooCallback;
import com.garravio.games.CuckooLoginActivity;
import com.garravio.games.CuckooStats;
import com.garravio.games.CuckooUser;
import com.garravio.games.api.ApiClient;
import com.garravio.games.billing.PurchaseRestorer;
import com.garravio.games.stats.AppContext;
import com.garravio.games.storage.DataStore;
import com.garravio.games.storage.Prefs;
import com.garravio.games.tracking.EventTracker;
import com.garravio.games.util.StringUtils;

public final class SignInManager {

    /**
     * The holder class delays creating the singleton until getInstance first runs, and class
     * initialization makes that thread-safe.
     */
    private static final class InstanceHolder {

        private static final SignInManager instance = new SignInManager();

    }

    public static SignInManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Never cleared, so it also hears any later success or failure until another login call
     * replaces it.
     */
    private CuckooCallback<CuckooUser> callback;

    private SignInManager() {
    }

    public final void login(Activity activity, CuckooCallback<CuckooUser> callback) {
        // Only the latest callback is kept, so a second login call replaces the first caller's
        // callback.
        this.callback = callback;
        // a saved session is checked first, otherwise the login screen is shown
        String userId = Prefs.getString("b306878012");
        String userSession = Prefs.getString("e958dbb67e");
        CuckooUser user = null;
        // Both the stored id and the stored session must be non-empty. If either is missing, the
        // login screen opens instead.
        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(userSession)) {
            user = new CuckooUser(userId, userSession);
        }
        if (user != null) {
            ApiClient.getService()
                    .loginWithToken(user.getUserId(), user.getAccessToken())
                    .enqueue(new LoginCallback(this, activity));
            // Returning here keeps the login screen from opening while the token check is still
            // pending.
            return;
        }
        Intent intent = new Intent(activity, CuckooLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK starts the screen in a new task rather than in the caller's.
        activity.startActivity(intent);
    }

    public final void onLoginFailure(String message) {
        // Reading the field once keeps the null check and the call on the same callback object.
        CuckooCallback<CuckooUser> callback = this.callback;
        if (callback != null) {
            // Every failure reaches the caller with code 400, whatever the cause.
            callback.onFailure(400, message);
        }
    }

    public final void onLoginSuccess(LoginResponse response) {
        // The user is built from the reply, not from the Prefs values, so a token login also
        // stores whatever session the server returns.
        CuckooUser user = new CuckooUser(response.getUserId(), response.getSessionId());
        // SignInterceptor reads this DataStore key, so every later request carries userid and
        // sessionid.
        DataStore.getInstance().put("91af069862", user);
        // Saving both values lets the next login call try the token path first.
        Prefs.putString("b306878012", response.getUserId());
        Prefs.putString("e958dbb67e", response.getSessionId());
        CuckooCallback<CuckooUser> callback = this.callback;
        if (callback != null) {
            // The caller hears of the success before billing, stats and tracking start.
            callback.onSuccess(user);
        }

        // When AppContext has no context, PurchaseRestorer is skipped, but CuckooStats and
        // EventTracker still run.
        Context context = AppContext.getContext();
        if (context != null) {
            new PurchaseRestorer(context).restore();
        }

        CuckooStats.getInstance().schedule();
        // A sign-up is tracked only on the first game play, while a login is tracked every time.
        if (response.isFirstPlayGame()) {
            EventTracker.getInstance().onSignUp();
        }
        EventTracker.getInstance().onLogin();
    }

}
