/*
 * A Robolectric test that plays one session end to end: it starts the game, signs in, submits a
 * role, attempts a purchase and exits. It waits on each step's visible result before starting the
 * next. It then prints the messages Unity got and the requests GameServer recorded.
 */
package com.talletra.play;

import com.zero.base.PayBeans;
import com.zero.base.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import standin.GameServer;

/**
 * The start: does Unity's part against the server stand-in and prints what Unity receives and
 * what the server took. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

    @Test
    public void play() throws Exception {
        GameServer server = Play.server();
        LZUnityContext game = Play.launch();
        System.out.println("Game started, SDK server stand-in at " + server.url());

        game.sdkLogin();
        Play.idle();
        Play.signInWithGoogle("g-player");
        Play.await(() -> Play.lastUnityMessage().startsWith("login~"));
        // The login message carries the user id after its login~ prefix, and that id becomes the
        // role's account id.
        String userId = Play.lastUnityMessage().substring("login~".length());

        UserData role = new UserData();
        role.setAccountId(userId);
        role.setRoleId(7001);
        role.setRoleName("Hero");
        role.setRoleLevel(1);
        role.setServerId(12);
        role.setServerName("S12");
        // The role is submitted before _createRole so that the role/report request can carry it.
        game.SdkSubmitExtendData(role);
        game._createRole("7001");
        Play.await(() -> server.requests("role/report").size() > 0);

        PayBeans beans = new PayBeans();
        beans.setProductId("gem_pack_1");
        beans.setProductName("Gem pack");
        beans.setOrderId("order-1");
        game._charge(beans);
        // The purchase ends in an onPayFailed log under the gamecode tag, and that log is the
        // signal that the flow has finished.
        Play.await(() -> ShadowLog.getLogsForTag("gamecode").stream().anyMatch(l -> l.msg.equals("onPayFailed")));
        System.out.println("Purchase of gem_pack_1: not paid (the billing stand-in answers unpaid)");

        game.sdkExit();
        Play.await(game::isFinishing);

        System.out.println("Unity received:");
        for (String message : Play.unityMessages()) {
            System.out.println("  " + message);
        }
        System.out.println("The server took:");
        for (GameServer.Request request : server.allRequests()) {
            System.out.println("  " + request.path + " " + shorten(request.fields));
        }
    }

    private static String shorten(Map<String, String> fields) {
        String text = fields.toString();
        // Cuts long field maps to 240 characters plus an ellipsis, so a 300-character map prints
        // only its first 240.
        return text.length() > 240 ? text.substring(0, 240) + "…" : text;
    }
}
