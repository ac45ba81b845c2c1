package com.talletra.play;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garravio.games.CuckooGames;
import com.garravio.games.CuckooLoginActivity;
import com.garravio.games.R;
import com.talletra.PlatformState;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.GameServer;

/** Does the game's part: starts the server stand-in, the game's activity, and answers screens. */
final class Play {

    static GameServer server() throws Exception {
        return GameServer.shared();
    }

    /** Points the SDK at the server stand-in and launches the game as a fresh process would. */
    static LZUnityContext launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.garravio.games.SERVER_URL", server().url());
        // PlatformState keeps the first activity it is given: a new process starts with none
        Field instance = PlatformState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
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
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The activity the app started last, built and shown. */
    static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("not started: " + type.getName() + ", but " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in with Google on the login screen the game opened. */
    static CuckooLoginActivity signInWithGoogle(String id) {
        CuckooLoginActivity login = started(CuckooLoginActivity.class);
        login.findViewById(R.id.google_login).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("id", id).putExtra("display_name", "Player " + id).putExtra("email", id + "@mail.example"));
        return login;
    }

    /** What Unity received so far, e.g. "login~10000". */
    static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg.substring(item.msg.indexOf(": ") + 2));
        }
        return messages;
    }

    static String lastUnityMessage() {
        List<String> messages = unityMessages();
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
    }

    private Play() {
    }
}
