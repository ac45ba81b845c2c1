/*
 * Server reply handler for a subscription registration: success finishes the purchase with
 * succeed, and an error fails it with ERROR_REGISTER.
 */
package com.garravio.games.billing;

import com.garravio.games.api.ResultCallback;

final class SubsPurchaseCallback extends ResultCallback {

    final SubsPurchaser purchaser;

    SubsPurchaseCallback(SubsPurchaser purchaser) {
        this.purchaser = purchaser;
    }

    @Override
    protected final void onError(String message) {
        purchaser.fail(BasePurchaser.ERROR_REGISTER, message);
    }

    @Override
    protected final void onResult() {
        purchaser.succeed();
    }
}
