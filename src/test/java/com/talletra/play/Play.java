/*
 * Drives the SDK as the game would. launch resets PlatformState, PlayStore and the one shared
 * GameServer, then builds a fresh LZUnityContext. The other helpers pump the main looper, pick up
 * the activities the SDK starts, answer the Google sign-in screen and run purchases. Under
 * Robolectric nothing runs by itself, so every wait goes through await, which idles the main
 * looper between checks. Purchase codes come back in a one-slot array, and Unity messages are read
 * back from ShadowLog.
 */
package com.talletra.play;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.PlayStore;
import com.garravio.games.CuckooCallback;
import com.garravio.games.CuckooGames;
import com.garravio.games.CuckooLoginActivity;
import com.garravio.games.PurchaseRequest;
import com.garravio.games.R;
import com.talletra.PlatformState;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.GameServer;

/** Does the game's part: starts the server stand-in, the game's activity, and answers screens. */
final class Play {

    static GameServer server() {
        return GameServer.shared();
    }

    /** Points the SDK at the server stand-in and launches the game as a fresh process would. */
    static LZUnityContext launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK reads its server address from manifest meta-data, so the URL is written into the
        // package info before the activity is built.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.garravio.games.SERVER_URL", server().url());
        // PlatformState keeps the first activity it is given: a new process starts with none
        Field instance = PlatformState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // GameServer.shared() is the same object in every test, so its flags and recorded requests
        // are reset on each launch.
        PlayStore.reset();
        GameServer server = server();
        server.googlePlay = true;
        server.refuseOrders = false;
        server.refusePurchases = false;
        server.clearRequests();
        // setup() takes the activity through create, start and resume. signOut makes each test
        // begin logged out, and idle runs the work they posted.
        LZUnityContext game = Robolectric.buildActivity(LZUnityContext.class).setup().get();
        CuckooGames.signOut(game);
        idle();
        return game;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for up to ten seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep make up the ten seconds. Idling before each check lets the
        // awaited work run even in the first round.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The next activity of that type the app starts, built and shown. */
    static <T extends Activity> T started(Class<T> type) throws InterruptedException {
        Intent[] found = {null};
        await(() -> {
            Intent intent;
            // getNextStartedActivity removes each intent it returns, so intents without a
            // component or for another class are lost. When none is left, await tries again.
            do {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(type.getName())));
            found[0] = intent;
            return intent != null;
        });
        // Robolectric only records the start, so the activity is built here from the intent that
        // was found.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Signs in with Google on the login screen the game opened. */
    static CuckooLoginActivity signInWithGoogle(String id) throws InterruptedException {
        CuckooLoginActivity login = started(CuckooLoginActivity.class);
        login.findViewById(R.id.google_login).performClick();
        // The sign-in screen is answered by hand with RESULT_OK plus an id, display name and
        // email.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("id", id).putExtra("display_name", "Player " + id).putExtra("email", id + "@mail.example"));
        return login;
    }

    /** The game's login with Google on the screen it opens; answers the user id Unity received. */
    static String signIn(LZUnityContext game, String googleId) throws InterruptedException {
        // Counting first keeps an earlier login~ message from ending the wait. For example, a new
        // "login~10000" returns "10000".
        int before = unityMessages().size();
        game.sdkLogin();
        idle();
        signInWithGoogle(googleId);
        await(() -> unityMessages().size() > before && lastUnityMessage().startsWith("login~"));
        return lastUnityMessage().substring("login~".length());
    }

    /** The fields of the first request on a path that holds the given field. */
    static Map<String, String> request(String path, String field) {
        // Requests are checked in the order they were recorded. The result is null when none holds
        // the field.
        for (Map<String, String> fields : server().requests(path)) {
            if (fields.containsKey(field)) {
                return fields;
            }
        }
        return null;
    }

    /** Buys through CuckooGames.purchase; the code it reports lands in the array: 0 for success. */
    static int[] startPurchase(Activity activity, String productId, PurchaseRequest.SkuType type) {
        // -1 means no answer yet. Failure stores its code and success stores 0, so purchase waits
        // for 0 or more.
        int[] code = {-1};
        CuckooGames.purchase(activity, new PurchaseRequest.Build(productId).setSkuType(type).setOrderId("o-" + productId)
                .setProductName("Gems").setRoleId("1").setServerId("1").setServerName("S1").build(),
                new CuckooCallback<Void>() {
                    @Override
                    public void onFailure(int failure, String message) {
                        code[0] = failure;
                    }

                    @Override
                    public void onSuccess(Void value) {
                        code[0] = 0;
                    }
                });
        return code;
    }

    static int purchase(Activity activity, String productId, PurchaseRequest.SkuType type) throws InterruptedException {
        int[] code = startPurchase(activity, productId, type);
        await(() -> code[0] >= 0);
        return code[0];
    }

    /** What Unity received so far, e.g. "login~10000". */
    static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            // Keeps the text after the first ": " of each line logged under UnityPlayer.TAG.
            messages.add(item.msg.substring(item.msg.indexOf(": ") + 2));
        }
        return messages;
    }

    static String lastUnityMessage() {
        List<String> messages = unityMessages();
        // An empty string, not null, lets startsWith run before any message has arrived.
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
    }

    private Play() {
    }
}
