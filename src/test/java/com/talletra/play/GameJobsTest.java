/*
 * Robolectric tests that start the game through Play and check each job by what it leaves behind.
 * That means requests recorded by GameServer, messages Unity received, DataStore and Prefs values,
 * logs, and started activities. Each test begins with Play.launch. Play.await or idle lets queued
 * work and server replies finish before the assertions run.
 */
package com.talletra.play;

import static com.talletra.play.Play.await;
import static com.talletra.play.Play.idle;
import static com.talletra.play.Play.lastUnityMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.garravio.games.CuckooLoginActivity;
import com.garravio.games.R;
import com.garravio.games.device.DeviceInfo;
import com.garravio.games.model.ServiceLinkInfo;
import com.garravio.games.storage.DataStore;
import com.garravio.games.storage.Prefs;
import com.talletra.PlatformState;
import com.talletra.base.Listener;
import com.talletra.base.LoginResult;
import com.zero.base.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.GameServer;

/** The game's jobs, started from LZUnityContext as Unity calls it. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    @Test
    public void startRunsTheSdkStartUpSteps() throws Exception {
        GameServer server = Play.server();
        // After the first launch, two DataStore values and a Prefs key are cleared. The second
        // launch must therefore produce them again, so the awaits below see that launch's work.
        Play.launch();
        DataStore.getInstance().put("_c73dacf61a", null);
        DataStore.getInstance().put("1e56b434a7", null);
        Prefs.remove("b44d2cd34c");

        Play.launch();
        await(() -> DataStore.get("_c73dacf61a") != null && Prefs.isReported());
        assertEquals(server.serviceLink, ((ServiceLinkInfo) DataStore.get("_c73dacf61a")).getServiceLink());
        DeviceInfo device = (DeviceInfo) DataStore.get("1e56b434a7");
        // The device id in the config/report request must be the one DeviceInfo holds, sent as
        // android_id.
        assertEquals(device.getDeviceId(), server.requests("config/report").get(0).get("android_id"));
        // The first analytics event logged must be app_open.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("app_open"));

        // Once the report is recorded, a further launch sends no config/report. The sleep and idle
        // give any such request time to arrive before the check.
        Play.launch();
        Thread.sleep(500);
        idle();
        assertTrue(server.requests("config/report").isEmpty());
    }

    @Test
    public void googleSignInGivesTheGameItsUserId() throws Exception {
        LZUnityContext game = Play.launch();
        String userId = Play.signIn(game, "g-2");
        assertEquals(Prefs.getString("b306878012"), userId);
        Map<String, String> login = Play.server().requests("user/login").get(0);
        // A Google sign-in reaches user/login with source_name gg and the account id as unionid.
        assertEquals("gg", login.get("source_name"));
        assertEquals("g-2", login.get("unionid"));
    }

    @Test
    public void facebookSignInGivesTheGameItsUserId() throws Exception {
        LZUnityContext game = Play.launch();
        game.sdkLogin();
        idle();
        // Play.started returns the login screen that the sdkLogin call opened.
        CuckooLoginActivity login = Play.started(CuckooLoginActivity.class);
        login.findViewById(R.id.facebook_login).performClick();
        // The Facebook button starts LoginManager's login activity for a result, and the test
        // answers it with user_id, name and email extras.
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, facebook.getAction());
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK,
                new Intent().putExtra("user_id", "fb-3").putExtra("name", "Fay").putExtra("email", "fay@mail.example"));
        await(() -> lastUnityMessage().startsWith("login~"));
        assertEquals("login~" + Prefs.getString("b306878012"), lastUnityMessage());
        Map<String, String> request = Play.server().requests("user/login").get(0);
        assertEquals("fb", request.get("source_name"));
        assertEquals("fb-3", request.get("unionid"));
        // The name extra travels as nickname and the user_id extra as unionid.
        assertEquals("Fay", request.get("nickname"));
    }

    @Test
    public void savedSessionSignsInByTokenAndARejectedOneOpensTheScreen() throws Exception {
        LZUnityContext game = Play.launch();
        String userId = Play.signIn(game, "g-4");
        int messages = Play.unityMessages().size();

        // With the id and session from the first sign-in saved, this login takes the token path:
        // one token_login request and no second user/login.
        game.sdkLogin();
        await(() -> Play.unityMessages().size() > messages);
        assertEquals("login~" + userId, lastUnityMessage());
        assertEquals(1, Play.server().requests("user/token_login").size());
        assertEquals(1, Play.server().requests("user/login").size());

        // A replaced session value must end at the login screen instead of a login message.
        Prefs.putString("e958dbb67e", "expired");
        game.sdkLogin();
        Play.started(CuckooLoginActivity.class);
    }

    @Test
    public void closeReportsFailure400AndServiceOpensTheLink() throws Exception {
        LZUnityContext game = Play.launch();
        // The service link must be in DataStore before the screen opens, because the service
        // button opens that link.
        await(() -> DataStore.get("_c73dacf61a") != null);
        // A one-element array lets the anonymous listener store the code, as captured locals must
        // be effectively final.
        int[] failure = {0};
        PlatformState.getInstance().login(game, "default", new Listener.LoginListener() {
            @Override
            public void onLoginSuccess(LoginResult result) {
            }

            @Override
            public void onloginFailed(int code) {
                failure[0] = code;
            }
        });
        CuckooLoginActivity login = Play.started(CuckooLoginActivity.class);
        login.findViewById(R.id.service).performClick();
        Intent link = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Play.server().serviceLink, link.getDataString());

        login.findViewById(R.id.close).performClick();
        assertEquals(400, failure[0]);
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutAndSwitchAccountClearTheSessionAndTellTheGame() throws Exception {
        LZUnityContext game = Play.launch();
        Play.signIn(game, "g-6");
        // Both logout and switchLogin send switchAccount~ to Unity. Logout clears the stored user
        // id and switchLogin the stored session, as the asserts check.
        game._sdkLogout();
        idle();
        assertEquals("switchAccount~", lastUnityMessage());
        assertEquals("", Prefs.getString("b306878012"));

        Play.signIn(game, "g-6");
        game.switchLogin();
        idle();
        assertEquals("switchAccount~", lastUnityMessage());
        assertEquals("", Prefs.getString("e958dbb67e"));
    }

    @Test
    public void roleEventsSendTheirDataTypesWithTheRole() throws Exception {
        LZUnityContext game = Play.launch();
        UserData role = new UserData();
        role.setAccountId("u-7");
        role.setRoleId(77);
        role.setRoleName("Hero");
        role.setRoleLevel(9);
        role.setServerId(3);
        role.setServerName("S3");
        // The creation time comes from this JSON, since the role never calls setRoleCreateTime;
        // the JSON is submitted both before and after the role.
        game.SubmitDataForJosn("{\"roleCTime\":1700000000}");
        game.SdkSubmitExtendData(role);
        game.SubmitDataForJosn("{\"roleCTime\":1700000000}");
        game._createRole("77");
        // The reports still carry role_level 9, so the level argument here does not change what is
        // sent.
        game._RoleUpgrade("10");
        game._GetStartChallenge();
        game.LoginSuccess();
        // Four events give four reports, with data_type 1 to 4, one each.
        await(() -> Play.server().requests("role/report").size() == 4);

        List<String> types = new ArrayList<>();
        for (Map<String, String> report : Play.server().requests("role/report")) {
            types.add(report.get("data_type"));
            assertEquals("u-7", report.get("game_uid"));
            assertEquals("77", report.get("role_id"));
            assertEquals("Hero", report.get("role_name"));
            assertEquals("9", report.get("role_level"));
            assertEquals("3", report.get("server_id"));
            assertEquals("S3", report.get("server_name"));
            assertEquals("1700000000", report.get("created_time"));
        }
        // Sorted first because the reports need not arrive in event order.
        Collections.sort(types);
        assertEquals(Arrays.asList("1", "2", "3", "4"), types);
    }

    @Test
    public void exitEndsTheGame() throws Exception {
        LZUnityContext game = Play.launch();
        game.sdkExit();
        idle();
        assertEquals("exit~", lastUnityMessage());
        assertTrue(game.isFinishing());
    }

    @Test
    public void theGamesQueriesAnswer() throws Exception {
        LZUnityContext game = Play.launch();
        // The query kind is matched regardless of case: METADATA and metadata both read manifest
        // meta-data.
        assertEquals(Play.server().url(), game.SDKCallWithRet("METADATA", "com.garravio.games.SERVER_URL"));
        assertEquals("1", game.SDKCallWithRet("metadata", "adjust.Debug"));
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("adjust.Debug", "1");
        assertEquals("0", game.SDKCallWithRet("metadata", "adjust.Debug"));
        // solist must list at least one .so name.
        assertTrue(game.SDKCallWithRet("solist", "").contains(".so"));
        assertEquals("USD", game.SDKCallWithRet("hbdw_unit", ""));
        assertEquals("HotFix_Project.dll.bytes", game.SDKCallWithRet("HOT_DLL_NAME", ""));
        assertEquals("ILRunTimeList.json.bytes", game.SDKCallWithRet("HOT_JSON_NAME", ""));
        // An unknown query kind gives an empty answer rather than an error.
        assertEquals("", game.SDKCallWithRet("unknown", ""));

        // The config getters return the channel and server values set for this build.
        assertEquals("ky_thai_an_thai", game.GetSdkChannel());
        assertEquals("login.game.example", game.getAccountServer());
        assertEquals("login.game.example:8085", game.getUpdateServer());
        assertEquals("", game.GetGameSecret());
        assertEquals("Point(0, 0)", game.GetSafeAreaSize());
        assertFalse(game.isFinishing());
        assertNotNull(game.findViewById(android.R.id.content));
    }
}
