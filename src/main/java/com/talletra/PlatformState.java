/*
 * Bridges the game's Listener callbacks to the CuckooGames SDK through one shared instance. init
 * sets up crash reporting and then the SDK; login signs in asynchronously and passes the user id
 * and token to the stored LoginListener. submitExtraData caches UserData and logs role events, and
 * pay builds a purchase request from PayBeans plus that cached UserData, so submitExtraData must
 * have succeeded before pay can proceed. Every entry point keeps the first Activity it is given
 * and uses that Activity for all SDK calls.
 */
package com.talletra;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.talletra.base.Listener;
import com.talletra.base.LoginResult;
import com.talletra.base.PayResult;
import com.garravio.games.CuckooCallback;
import com.garravio.games.CuckooGames;
import com.garravio.games.CuckooUser;
import com.garravio.games.PurchaseRequest;
import com.garravio.games.Role;
import com.tencent.bugly.crashreport.CrashReport;
import com.zero.base.PayBeans;
import com.zero.base.UserData;

public class PlatformState {
    private String BuglyAppid = "YOUR_BUGLY_APP_ID";
    /**
     * Created on the first getInstance call; each later call returns the same object.
     */
    private static PlatformState instance;
    private CuckooGames sdkInstance;
    /**
     * Each entry point assigns this only while it is still null, so Activities passed in later
     * calls are ignored.
     */
    private Activity mActivity;
    private Listener.InitListener mInitListener;
    private Listener.LoginListener mLoginListener;

    /**
     * Assigned only in submitExtraData and read by CreateRoleInfoObj and pay.
     */
    private UserData userData;

    /**
     * These two fields are overwritten on each successful sign-in with the SDK user's id and
     * access token.
     */
    private String UserId = "";
    private String Token = "";
    private String TAG = "game";

    public static PlatformState getInstance() {
        if (instance == null) {
            instance = new PlatformState();
        }

        return instance;
    }

    public void init(Activity mActivity, Listener.InitListener listener) {
        mInitListener = listener;
        if (this.mActivity == null) {
            this.mActivity = mActivity;
        }
        Log.d(TAG, "start++++++++++");


        /***
         * 第一个参数：是上下文的Context,一般写当前的Activity就行了
         * 第二个参数：Bugly平台的App ID
         * 第三个参数：是否开启调试模式，调试模式下会输出运行日志，默认false,开发阶段可设置为true
         * 在Application、Activity或其他地方调用Bugly SDK中任意接口之前，请先初始化Bugly
         */
        CrashReport.initCrashReport(this.mActivity, BuglyAppid, false);

        // Runs after the crash reporter is set up, so a crash during SDK setup is already
        // reported.
        CuckooGames.initialize(this.mActivity, "YOUR_CUCKOO_APP_ID", "YOUR_CUCKOO_APP_KEY");

    }

    //    登录
    public void login(Activity mActivity, String data, Listener.LoginListener listener) {
        // Kept in a field that the callback reads when it fires, so if login is called again
        // before the first sign-in finishes, the newer listener receives the earlier result.
        mLoginListener = listener;
        if (this.mActivity == null) {
            this.mActivity = mActivity;
        }

        Log.d(TAG, "login start");
        CuckooGames.signIn(this.mActivity, new CuckooCallback<CuckooUser>() {
            @Override
            public void onSuccess(CuckooUser info) {
                Log.d(TAG, "login success, " + info);


                // Uses the stored Activity, not the parameter, because an earlier call may already
                // have set it.
                Toast.makeText(PlatformState.this.mActivity, "登录成功", Toast.LENGTH_SHORT).show();
                Log.e("gamecode", "登录成功");

                LoginResult result = new LoginResult();
                result.userId = info.getUserId();
                result.token = info.getAccessToken();

                UserId = info.getUserId();
                Token = info.getAccessToken();

                if (mLoginListener != null) {
                    mLoginListener.onLoginSuccess(result);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Log.d(TAG, "login failed, message: " + msg);

                if (mLoginListener != null) {
                    // Only the error code reaches the listener; the message is logged and then
                    // dropped.
                    mLoginListener.onloginFailed(errorCode);
                }
            }
        });
    }

    //  退出
    public void logout(Activity mActivity, Listener.LogoutListener listener) {
        if (this.mActivity == null) {
            this.mActivity = mActivity;
        }
        // The listener is notified right after signOut returns, without any SDK confirmation, so
        // the listener must be non-null.
        CuckooGames.signOut(this.mActivity);
        listener.onLogoutSuccess();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    //关闭
    public void onDestroy() {

    }

    public void onRestart() {

    }

    public void onStart() {

    }

    public void onPause() {

    }

    //Resume
    public void onResume() {

    }

    public void onStop() {

    }

    public void onNewIntent(Intent newIntent) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    //    切换账号
    public void switchAccount(Activity mActivity, Listener.LogoutListener listener) {
        if (this.mActivity == null) {
            this.mActivity = mActivity;
        }
        // Does exactly what logout does: signs out and reports success.
        CuckooGames.signOut(this.mActivity);
        listener.onLogoutSuccess();
    }

    //    上报数据
    public void submitExtraData(Activity mActivity, String type, String data) {
        if (this.mActivity == null) {
            this.mActivity = mActivity;
        }
        if ("ResourceLoadComplete".equals(type)) {
            Log.e("gamecode", "ResourceLoadComplete");
        }

        // Re-read on every call; a null result also clears the cached field, so pay then fails
        // until a later call succeeds.
        userData = UserData.getIns();
        if (userData == null) {
            return;
        }
        // The type must be non-null here. For example, "LevelUp" logs a LEVEL_UP role event, while
        // unlisted types, including "ResourceLoadComplete", do nothing more.
        switch (type) {
            case "EnterGame": { // 进入游戏
                Log.e("gamecode", "EnterGame");
                CuckooGames.logRoleInfo(CreateRoleInfoObj(Role.Behavior.ENTER_GAME));
            }
            break;
            case "CreateAccount": { // 创建角色
                Log.e("gamecode", "CreateAccount");
                CuckooGames.logRoleInfo(CreateRoleInfoObj(Role.Behavior.CREATE_ROLE));
            }
            break;
            case "LevelUp": { // 等级提升
                Log.e("gamecode", "LevelUp");
                CuckooGames.logRoleInfo(CreateRoleInfoObj(Role.Behavior.LEVEL_UP));
            }
            break;
            case "StartChallenge": { // 进入副本
                Log.e("gamecode", "StartChallenge");
                CuckooGames.logRoleInfo(CreateRoleInfoObj(Role.Behavior.ENTER_INSTANCE_DUNGEON));
            }
            break;
            default: {

            }
        }
    }

    private Role CreateRoleInfoObj(Role.Behavior behavior) {
        // Numeric role and server ids become strings by concatenating them with "", and the city
        // level is always 1.
        return new Role.Build(behavior)
                .setUserId(userData.getAccountId())
                .setId(userData.getRoleId() + "")//游戏内角色id
                .setName(userData.getRoleName())
                .setLevel(userData.getRoleLevel())
                .setCampaignLevel(userData.getChallengeProgression())
                .setCityLevel(1)
                .setServerId(userData.getServerId() + "") //游戏内区服id
                .setServerName(userData.getServerName())
                .setCreatedTime(userData.getRoleCreateTime())
                .setVipLevel(userData.getVipLevel())
                .setVirtualCurrencyAmount(userData.getCurrentDiamond())//虚拟币数量
                .build();
    }

    //  接入SDK支付系统
    public void pay(Activity mActivity, String data, Listener.PayListener listener) {
        if (this.mActivity == null) {
            this.mActivity = mActivity;
        }
        PayBeans paydata = PayBeans.getBean();
        // Returns without notifying the listener, so the caller gets no success or failure
        // callback in this case.
        if (paydata == null) {
            Log.e("gamecode", "paydata == null");
            return;
        }
        Log.e("gamecode", "pay--getProductId:" + paydata.getProductId());
        // Role and server fields read userData, which only submitExtraData assigns: before that
        // the pay fails.
        if (userData == null) {
            listener.onPayFailed();
            return;
        }
        // The order id is used twice, as the order id and as the payload, so the SDK result can be
        // matched back to the game order.
        PurchaseRequest purchaseRequest = new PurchaseRequest.Build(paydata.getProductId())
                .setOrderId(String.valueOf(paydata.getOrderId()))   // 生成的订单号
                .setSkuType(PurchaseRequest.SkuType.INAPP)
                .setProductName(paydata.getProductName())
                .setRoleId(userData.getRoleId() + "")
                .setServerId(userData.getServerId() + "")
                .setServerName(userData.getServerName())
                .setPayCallbackUrl("")//支付回调 url
                .setPayload(paydata.getOrderId())
                .build();
        CuckooGames.purchase(this.mActivity, purchaseRequest, new CuckooCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                PayResult result = new PayResult();
                result.data = "onPaySuccess";
                // Success carries only a fixed marker string, not any purchase details.
                listener.onPaySuccess(result);
                Log.e("gamecode", "onPaySuccess");
            }

            @Override
            public void onFailure(int code, String message) {
                // The SDK code and message are discarded, so the listener cannot tell failure
                // causes apart.
                listener.onPayFailed();
                Log.e("gamecode", "onPayFailed");
            }
        });
    }

    /**
     * No SDK call is made; success is reported at once.
     */
    public void exit(Activity mActivity, Listener.ExitListener listener) {
        if (this.mActivity == null) {
            this.mActivity = mActivity;
        }
        Log.e("gamecode", " sdk exit");
        listener.onExitSuccess();  // 游戏退出
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

}
