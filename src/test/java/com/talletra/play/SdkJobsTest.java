/*
 * Checks SDK jobs that the game does not call, each after a fresh Play.launch. They cover the
 * logout duration report, event logging, crash capture and upload, request signing and the cipher,
 * error delivery, role checks, the device id cache and InitManager's ready queue. Server effects
 * are read from GameServer's recorded requests and tracker output from ShadowLog. Asynchronous
 * results are awaited, and synchronous ones are asserted at once.
 */
package com.talletra.play;

import static com.talletra.play.Play.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;

import com.garravio.games.CuckooGames;
import com.garravio.games.CuckooUser;
import com.garravio.games.Role;
import com.garravio.games.api.ApiClient;
import com.garravio.games.api.ApiResponse;
import com.garravio.games.api.DataCallback;
import com.garravio.games.device.DeviceInfo;
import com.garravio.games.device.DeviceInfoInitializer;
import com.garravio.games.login.LoginResponse;
import com.garravio.games.startup.InitManager;
import com.garravio.games.stats.AppKeys;
import com.garravio.games.storage.DataStore;
import com.garravio.games.storage.Prefs;
import com.garravio.games.util.CryptoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

/** The SDK's jobs that the game does not reach, and the rules its jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

    /** Sends a call made through ApiClient; answers the data or the error its DataCallback got. */
    private static <T> Object send(Call<ApiResponse<T>> call) throws InterruptedException {
        // Holds the data on success or the message on error. The wait ends once either one is
        // non-null.
        Object[] answer = {null};
        call.enqueue(new DataCallback<T>() {
            @Override
            protected void onSuccess(T data) {
                answer[0] = data;
            }

            @Override
            protected void onError(String message) {
                answer[0] = message;
            }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void onlineTimeReportReachesTheServer() throws Exception {
        LZUnityContext game = Play.launch();
        Play.signIn(game, "g-13");
        // Clearing after sign-in leaves only the requests caused by logout.
        Play.server().clearRequests();
        game._sdkLogout();
        await(() -> !Play.server().requests("stats/duration").isEmpty());
        assertTrue(Play.server().requests("stats/duration").get(0).containsKey("duration"));
    }

    @Test
    public void logEventReachesBothTrackers() throws Exception {
        Play.launch();
        Bundle params = new Bundle();
        params.putString("step", "3");
        // The tracker checks follow without a wait, so logging has to finish inside logEvent.
        CuckooGames.logEvent("tutorial_done", params);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("tutorial_done")));
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream().anyMatch(l -> l.msg.startsWith("tutorial_done")));
    }

    @Test
    public void crashIsWrittenThenUploadedAndRemovedAtTheNextStart() throws Exception {
        LZUnityContext game = Play.launch();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom at level 3");
        });
        // The exception goes uncaught on its own thread. Once join returns, crash.log must already
        // hold the message.
        crashing.start();
        crashing.join();
        File crashFile = new File(game.getFilesDir(), "crash.log");
        assertTrue(new String(Files.readAllBytes(crashFile.toPath())).contains("boom at level 3"));

        // The next launch must upload the log to log/upload and then delete the file.
        Play.launch();
        await(() -> !crashFile.exists());
        assertTrue(Play.server().requests("log/upload").get(0).get("log").contains("boom at level 3"));
    }

    @Test
    public void requestsAreSignedAndTheCipherWorksBothWays() throws Exception {
        Play.launch();
        // The CuckooUser under this key supplies the userid and sessionid checked below.
        DataStore.getInstance().put("91af069862", new CuckooUser("u-1", "session-1"));
        Map<String, String> params = new HashMap<>();
        params.put("source_name", "gg");
        params.put("unionid", "sign-1");
        // A one-space nickname must arrive unchanged, and it is left out of the signature.
        params.put("nickname", " ");
        params.put("channel_id", "9");
        assertTrue(send(ApiClient.getService().login(params)) instanceof LoginResponse);

        Map<String, String> sent = Play.server().requests("user/login").get(0);
        assertEquals("9", sent.get("channel_id"));
        assertEquals(" ", sent.get("nickname"));
        assertEquals("u-1", sent.get("userid"));
        assertEquals("session-1", sent.get("sessionid"));
        assertEquals(((DeviceInfo) DataStore.get("1e56b434a7")).getDeviceId(), sent.get("android_id"));
        // Rebuilds the signature: keys are sorted, sign and nickname are skipped, and each pair is
        // joined as key=value with &. The app key is appended and the whole is hashed with MD5 in
        // lower case. For example, a=1 and b=2 give "a=1&b=2" plus the key.
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(sent).entrySet()) {
            if (!field.getKey().equals("sign") && !field.getKey().equals("nickname")) {
                signed.append(signed.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
            }
        }
        assertEquals(CryptoUtils.md5(signed + AppKeys.getAppKey()).toLowerCase(), sent.get("sign"));

        // This is a round trip with a 16-byte key and an empty third argument: decryptHex must
        // turn encrypt's text back into "gems".
        byte[] key = "0123456789abcdef".getBytes();
        String encrypted = CryptoUtils.encrypt("gems".getBytes(), key, new byte[0]);
        assertEquals("gems", new String(CryptoUtils.decryptHex(encrypted, key, new byte[0])));
    }

    @Test
    public void aNonZeroResultReachesOnError() throws Exception {
        Play.launch();
        assertEquals("session expired", send(ApiClient.getService().loginWithToken("u-9", "unknown")));
    }

    @Test
    public void logRoleInfoRefusesARoleWithoutIdNameOrServer() throws Exception {
        Play.launch();
        // The builder is shared, so each build carries every setter called so far. The three
        // failing cases are: no id; then id 1 with a null name; then name n with server id "".
        Role.Build role = new Role.Build(Role.Behavior.ENTER_GAME).setUserId("u").setServerName("S1");
        assertThrows(IllegalArgumentException.class,
                () -> CuckooGames.logRoleInfo(role.setName("n").setServerId("1").build()));
        assertThrows(IllegalArgumentException.class,
                () -> CuckooGames.logRoleInfo(role.setId("1").setName(null).build()));
        assertThrows(IllegalArgumentException.class,
                () -> CuckooGames.logRoleInfo(role.setName("n").setServerId("").build()));
    }

    @Test
    public void deviceIdIsCachedAndZeroWhenMissing() throws Exception {
        LZUnityContext game = Play.launch();
        ContentResolver resolver = game.getContentResolver();
        // With the cache cleared, the empty ANDROID_ID gives ten zeros and nothing is cached.
        Prefs.remove("30183d21a0");
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "");
        new DeviceInfoInitializer().init(game);
        assertEquals("0000000000", ((DeviceInfo) DataStore.get("1e56b434a7")).getDeviceId());
        assertNull(Prefs.getCachedDeviceId());

        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3");
        new DeviceInfoInitializer().init(game);
        // a1b2c3 was cached, so the changed ANDROID_ID is ignored.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "d4e5f6");
        new DeviceInfoInitializer().init(game);
        assertEquals("a1b2c3", ((DeviceInfo) DataStore.get("1e56b434a7")).getDeviceId());
    }

    @Test
    public void whenReadyWaitsForTheStartThenRunsAtOnce() throws Exception {
        LZUnityContext game = Play.launch();
        InitManager manager = new InitManager();
        boolean[] ran = {false, false};
        // Before init, the task is held and not run.
        manager.whenReady(() -> ran[0] = true);
        assertFalse(ran[0]);
        manager.init(game);
        await(() -> ran[0]);
        // Once the manager is ready, the task runs within the whenReady call itself.
        manager.whenReady(() -> ran[1] = true);
        assertTrue(ran[1]);
    }
}
