/*
 * Stand-in for Google Sign-In (play-services-auth), written for this project: only the members the
 * SDK calls. The sign-in screen is another app answering an activity result; nothing is sent.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestId() {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestProfile() {
            return this;
        }

        /**
         * Every builder call is ignored, and the options hold nothing.
         */
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
