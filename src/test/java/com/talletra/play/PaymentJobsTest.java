/*
 * Exercises the SDK's payment paths under Robolectric. Each test launches a fresh game through
 * Play.launch and prepares PlayStore and GameServer. It then pays either through the game's
 * _charge or through Play.purchase, which calls CuckooGames.purchase and waits for the reported
 * code. Results are read from three places: the callback's code, the requests GameServer recorded,
 * and what PlayStore still owns, since a consumed purchase leaves the store. The paid and pending
 * settings apply to one purchase only, because the billing flow clears both flags once it has used
 * them.
 */
package com.talletra.play;

import static com.talletra.play.Play.await;
import static com.talletra.play.Play.purchase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.android.billingclient.api.PlayStore;
import com.garravio.games.ProxyActivity;
import com.garravio.games.PurchaseRequest;
import com.garravio.games.webview.WebGameActivity;
import com.zero.base.PayBeans;
import com.zero.base.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.Map;

import standin.GameServer;

/** Paying: from the game's _charge, or CuckooGames.purchase where the game hears no code. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * Submits the role and sends the EnterGame event before paying, as a game in play would. The
     * order id is built from the product id, so "gems_paid" gives "order-gems_paid", which the
     * test later finds in order/create.
     */
    private static void charge(LZUnityContext game, String productId) {
        UserData role = new UserData();
        role.setAccountId("u-8");
        role.setRoleId(8);
        role.setRoleName("Hero");
        role.setServerId(1);
        role.setServerName("S1");
        game.SdkSubmitExtendData(role);
        game.submitExtraData("EnterGame", "");
        PayBeans beans = new PayBeans();
        beans.setProductId(productId);
        beans.setProductName("Gems");
        beans.setOrderId("order-" + productId);
        game._charge(beans);
    }

    /**
     * Success can only be seen in the game's log, as an exact message under the gamecode tag,
     * because _charge gives the test no callback.
     */
    private static boolean gameLogged(String message) {
        return ShadowLog.getLogsForTag("gamecode").stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void googlePlayIsUnpaidByDefaultAndAPaidPurchaseIsRegisteredAndConsumed() throws Exception {
        LZUnityContext game = Play.launch();
        // No purchase was set paid, so the billing flow answers USER_CANCELED and the SDK reports
        // 40005. Nothing holding OriginalJson may reach order/create.
        assertEquals(40005, purchase(game, "gems_unpaid", PurchaseRequest.SkuType.INAPP));
        assertNull(Play.request("order/create", "OriginalJson"));

        // Play.request returns the first order/create that holds the field. Clearing here leaves
        // only the paid charge's requests for the checks below.
        Play.server().clearRequests();
        PlayStore.setNextPurchasePaid();
        charge(game, "gems_paid");
        await(() -> gameLogged("onPaySuccess"));
        Map<String, String> order = Play.request("order/create", "good_id");
        assertEquals("order-gems_paid", order.get("order_id"));
        assertEquals("8", order.get("role_id"));
        String registered = Play.request("order/create", "OriginalJson").get("OriginalJson");
        // Only the leading "T" of the profile id in the registered purchase JSON is pinned.
        assertTrue(registered.contains("\"obfuscatedProfileId\":\"T"));
        // An in-app purchase is consumed after it is registered, and consuming removes it from
        // PlayStore, so owned gives null.
        assertNull(PlayStore.owned("gems_paid"));
    }

    @Test
    public void aChargeBeforeTheGameHandsOverItsRoleStillPays() throws Exception {
        LZUnityContext game = Play.launch();
        UserData role = new UserData();
        role.setRoleId(9);
        role.setServerName("S1");
        // an earlier event gave the role to the SDK side only
        game._resourceLoadComplete();
        PlayStore.setNextPurchasePaid();
        PayBeans beans = new PayBeans();
        beans.setProductId("gems_early");
        beans.setProductName("Gems");
        beans.setOrderId("order-gems_early");
        // Unlike the charge helper, nothing submits a role right before this charge.
        game._charge(beans);
        await(() -> gameLogged("onPaySuccess"));
        assertEquals("9", Play.request("order/create", "good_id").get("role_id"));
    }

    @Test
    public void aPendingPurchaseIsNeitherRegisteredNorConsumed() throws Exception {
        LZUnityContext game = Play.launch();
        PlayStore.setNextPurchasePending();
        // The test does not wait for a code, because a pending purchase reports none. The await
        // only confirms that PlayStore recorded the purchase.
        int[] code = Play.startPurchase(game, "gems_pending", PurchaseRequest.SkuType.INAPP);
        await(() -> PlayStore.owned("gems_pending") != null);
        // The pending flag was cleared when it was used, so this second purchase is unpaid and
        // ends with 40005. The pending purchase must still have reported nothing, so its code
        // stays at the starting -1.
        assertEquals(40005, purchase(game, "gems_next", PurchaseRequest.SkuType.INAPP));
        assertEquals(-1, code[0]);
        assertNull(Play.request("order/create", "OriginalJson"));
        assertNotNull(PlayStore.owned("gems_pending"));
    }

    @Test
    public void webPagePaymentOpensTheOrdersPageAndBackGameClosesIt() throws Exception {
        LZUnityContext game = Play.launch();
        // With googlePlay off, the charge opens a web page instead of Play Billing. ProxyActivity
        // is started with the cls extra naming WebGameActivity.
        Play.server().googlePlay = false;
        charge(game, "gems_web");
        ProxyActivity proxy = Play.started(ProxyActivity.class);
        assertEquals(WebGameActivity.class.getName(), proxy.getIntent().getStringExtra("cls"));
        ViewGroup content = proxy.findViewById(android.R.id.content);
        WebView page = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(Play.server().url() + "pay?trade_sn=T"));

        // leaving the app for a moment keeps the page
        ActivityController<ProxyActivity> again = Robolectric.buildActivity(ProxyActivity.class, proxy.getIntent()).setup();
        ViewGroup container = (ViewGroup) ((ViewGroup) again.get().findViewById(android.R.id.content)).getChildAt(0);
        // A second activity built from the same intent, then paused and resumed, must still hold
        // exactly one WebView that was not destroyed.
        again.pause().resume();
        assertEquals(1, container.getChildCount());
        assertFalse(shadowOf((WebView) container.getChildAt(0)).wasDestroyCalled());

        // an alert dismissed with back answers the page's script
        JsResult alert = new JsResult(null);
        // The chrome client is called directly, as the page's script would trigger it. Cancelling
        // the dialog it shows must cancel the JsResult once idle runs the posted work.
        shadowOf(page).getWebChromeClient().onJsAlert(page, page.getUrl(), "Paid?", alert);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        Play.idle();
        assertTrue(shadowOf(alert).wasCancelled());

        Object bridge = shadowOf(page).getJavascriptInterface("android");
        // The bridge registered as "android" is reached by reflection. setAccessible is needed if
        // the bridge's class is not public, since invoking its method from another package would
        // otherwise fail.
        Method backGame = bridge.getClass().getMethod("backGame");
        backGame.setAccessible(true);
        backGame.invoke(bridge);
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void subscriptionIsRegisteredAndSucceedsWithoutConsume() throws Exception {
        LZUnityContext game = Play.launch();
        PlayStore.setNextPurchasePaid();
        // A subscription reports 0 once order/subscription has it. It is never consumed, so
        // PlayStore still owns vip_month.
        assertEquals(0, purchase(game, "vip_month", PurchaseRequest.SkuType.SUBS));
        assertTrue(Play.server().requests("order/subscription").get(0).get("OriginalJson").contains("vip_month"));
        assertNotNull(PlayStore.owned("vip_month"));
    }

    @Test
    public void ownedPurchasesAreRestoredAfterLoginAndAfterItemAlreadyOwned() throws Exception {
        LZUnityContext game = Play.launch();
        // A purchase left in the store before sign-in must be registered and consumed by the
        // restore that follows login.
        PlayStore.addOwned("gems_left");
        Play.signIn(game, "g-11");
        await(() -> PlayStore.owned("gems_left") == null);
        assertTrue(Play.request("order/create", "OriginalJson").get("OriginalJson").contains("gems_left"));

        PlayStore.addOwned("gems_owned");
        // An owned item gets ITEM_ALREADY_OWNED, which is reported as 40005. The owned item is
        // then restored and consumed.
        assertEquals(40005, purchase(game, "gems_owned", PurchaseRequest.SkuType.INAPP));
        await(() -> PlayStore.owned("gems_owned") == null);
    }

    @Test
    public void failuresReportTheirCodes() throws Exception {
        LZUnityContext game = Play.launch();
        GameServer server = Play.server();
        // Server flags last for the whole test, so each one is switched back right after its
        // check.
        server.refuseOrders = true;
        assertEquals(40001, purchase(game, "gems", PurchaseRequest.SkuType.INAPP));
        server.refuseOrders = false;

        PlayStore.setBillingUnavailable(true);
        assertEquals(40003, purchase(game, "gems", PurchaseRequest.SkuType.INAPP));
        PlayStore.setBillingUnavailable(false);

        // A blank id gets no product details back from the store, and that is reported as 40004.
        assertEquals(40004, purchase(game, "", PurchaseRequest.SkuType.INAPP));

        server.refusePurchases = true;
        PlayStore.setNextPurchasePaid();
        assertEquals(40002, purchase(game, "gems_refused", PurchaseRequest.SkuType.INAPP));
        // When the server refuses to register a paid purchase, the purchase stays in the store
        // unconsumed.
        assertNotNull(PlayStore.owned("gems_refused"));
        server.refusePurchases = false;
    }

    @Test
    public void consumeFailureReports40006() throws Exception {
        LZUnityContext game = Play.launch();
        PlayStore.setNextPurchasePaid();
        int[] code = Play.startPurchase(game, "gems_gone", PurchaseRequest.SkuType.INAPP);
        // Waiting for the buy first keeps the reset from running before it. The reset then empties
        // the store, so consumeAsync answers ITEM_NOT_OWNED, which is reported as 40006.
        await(() -> PlayStore.owned("gems_gone") != null);
        // the purchase is consumed elsewhere before the server's registration reply arrives
        PlayStore.reset();
        await(() -> code[0] >= 0);
        assertEquals(40006, code[0]);
    }
}
