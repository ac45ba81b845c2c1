/*
 * Stand-in for Google Sign-In (play-services-auth), written for this project: only the members the
 * SDK calls. The sign-in screen is another app answering an activity result; nothing is sent.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /**
     * Returns nothing here; Google Sign-In returns a Task<Void>.
     */
    public void signOut() {
        GoogleSignIn.lastAccount = null;
    }
}
