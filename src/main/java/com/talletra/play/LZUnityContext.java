/*
 * Unity activity that connects the game to the SDK singleton. Calls from the game, such as login,
 * pay and the overridden event hooks, are posted to the SDK's main thread and handed to User. SDK
 * events come back through the LZSDKListener registered in initSDK and reach Unity as one
 * "key~data" string through sendCallback. Role data arrives through SdkSubmitExtendData and is
 * kept in userData, and most reporting hooks do nothing until it is set. Activity lifecycle calls
 * are forwarded to the SDK, mostly before the superclass handles them.
 */
package com.talletra.play;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talletra.base.LZSDK;
import com.talletra.base.Logger;
import com.talletra.base.User;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;
import com.teamtop3.Defenders.DeviceHelper;
import com.teamtop3.Defenders.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;
import com.zero.base.PayBeans;
import com.zero.base.UserData;
import com.zero.util.Helper;

import org.json.JSONObject;

public class LZUnityContext extends UnityPlayerActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback{

    static final String TAG = "com.u3d.plugins";
    public static final String CALLBACK_GAMEOBJECT_NAME = "SDK_CALLBACK";
    public static final String CALLBACK_GAMEOBJECT_FUNC = "SDKCallMessage";
    private static String DEVICE_ID_IMEI_1 = "", DEVICE_ID_IMEI_2 = "";
    private static PowerManager.WakeLock wakeLock;
    /**
     * Static reference to the running activity, assigned near the end of onCreate and null until
     * then.
     */
    private static Context context;
    private static int REQUEST_READ_PHONE_STATE = 1;

    /**
     * Last role object handed in by SdkSubmitExtendData; while it is null, LoginSuccess,
     * _createRole, _RoleUpgrade, _GetStartChallenge, _onOrderPaySucc and SubmitDataForJosn return
     * without doing anything.
     */
    UserData userData;

    /**
     * Notch area written by the notch callback; it stays (0, 0) when no notch is reported.
     */
    Point AreaSize;

    private NotchScreenManager notchScreenManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);//必须放在最上面

        notchScreenManager = NotchScreenManager.getInstance();
        RequestPermission();
        // Allocated before getNotchInfo registers its callback, because that callback writes into
        // this Point.
        this.AreaSize = new Point();
        //设置刘海区为显示区域
        notchScreenManager.setDisplayInNotch(this);
        //获取刘海屏信息
        notchScreenManager.getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                // Each rect overwrites the previous values, so only the last rect counts, and its
                // width is doubled: a 100x80 rect gives (200, 80).
                if (notchScreenInfo.hasNotch) {
                    for (Rect rect : notchScreenInfo.notchRects) {
                        AreaSize.x = rect.width() * 2;
                        AreaSize.y = rect.height();
                    }
                }
                Log.e("Unity","GetAreaSize:"+GetSafeAreaSize());
            }
        });

        context = this;
        initSDK();
    }

    /**
     * Returns Point.toString of AreaSize, for example "Point(200, 80)", rather than two bare
     * numbers; before the notch callback runs it reports (0, 0).
     */
    public String GetSafeAreaSize()
    {
        return this.AreaSize.toString();
    }

    // Only logs whether storage permission is missing; no request is made.
    private  void RequestPermission() {
        Log.e("Unity","RequestPermission1");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("Unity","RequestPermission");
        }

    }

    public void initSDK(){
        // The listener is set before init, so any callback that init raises already has a listener
        // to reach.
        LZSDK.getInstance().setSDKListener(new LZSDKListener(this));
        LZSDK.getInstance().init(this);
        Logger.setLogMode(true);
    }

    /**
     * Joins key and data with "~" into one message for SDKCallMessage on the SDK_CALLBACK object.
     * Null data becomes empty, so GameSwitchAccount sends "switchAccount~". Neither part is
     * escaped, so a "~" inside data is passed on unchanged.
     */
    public void sendCallback(String key,String data){
        if (data == null){
            data = "";
        }

        UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, CALLBACK_GAMEOBJECT_FUNC, key + "~" + data);
    }

    /**
     * A user id "u42" reaches Unity as "login~u42".
     */
    public void sdkloginCallBack(String userId){
        sendCallback("login", userId);
    }

    public void GameSwitchAccount(){
        sendCallback("switchAccount", null);
    }

    /**
     * The exit message is sent before finish(), so Unity hears of it while the activity still
     * exists.
     */
    public void GameQuit(){
        sendCallback("exit", null);
        finish();
    }

    /**
     * Like the wrappers after it, this only posts the work to the SDK main thread and returns at
     * once. Its outcome arrives later through the listener. The parameters are final so that the
     * Runnable can capture them.
     */
    public void login(final String data){
        LZSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(data);
            }
        });
    }

    public void switchLogin(){
        LZSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().switchLogin();
            }
        });
    }

    public void showAccountCenter(){
        LZSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().showAccountCenter();
            }
        });
    }

    public void submitExtraData(final String type, final String data){
        LZSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().submitExtraData(type,data);
            }
        });
    }

    public void logout(){
        LZSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout();
            }
        });
    }

    public void exit(){
        LZSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().exit();
            }
        });
    }

    /**
     * _charge passes its role JSON string here.
     */
    public void pay(final String beans){
        LZSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().pay(beans);
            }
        });
    }

    public void commonCall(final String key, final String value){
        LZSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().commonCall(key,value);
            }
        });
    }

    /**
     * These lifecycle forwards notify the SDK before calling super; onConfigurationChanged and
     * onRequestPermissionsResult call super first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LZSDK.getInstance().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        LZSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onPause() {
        LZSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        LZSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        LZSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        LZSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LZSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        LZSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LZSDK.getInstance().onConfigurationChanged(newConfig);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LZSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);

    }

    /**
     * Only updates roleCreateTime on an existing userData. A payload such as {"roleCTime":12345}
     * sets it to 12345. Invalid JSON or a non-numeric roleCTime is logged and ignored, and a
     * payload without that key changes nothing.
     */
    public void SubmitDataForJosn(String channel_data) {
        if(userData == null)
            return;

        try {
            // 将 JSON 字符串转换为 JSONObject 对象
            JSONObject jsonObject = new JSONObject(channel_data);

            if (jsonObject.has("roleCTime")) {
                userData.setRoleCreateTime(jsonObject.getInt("roleCTime"));
            }
        } catch (Exception e) {
            Logger.e("SubmitDataForJosn", e.toString());
        }
    }

    /**
     * Reports EnterGame with userData.toString() as the payload.
     */
    public void LoginSuccess() {
        Log.d("gamecode", "LoginSuccess");
        if(userData == null){
            return;
        }
        submitExtraData("EnterGame",userData.toString());
    }

    public String GetGameSecret() {
        return LZSDK.getInstance().getGameSecret();
    }

    public void SDKCall(String str_cmd, String str_data) {
        Log.d("Unity", "SDKCall: " + str_cmd + " data = " + str_data);
      if (str_cmd.equalsIgnoreCase("")) {
       }
    }

    /**
     * Dispatches on a case-insensitive command name and returns "" for any command it does not
     * know. str_cmd must be non-null, and so must str_data for "metadata", because methods are
     * called on them. For "metadata", str_data is the key passed to Helper.getMeteDataByKey.
     */
    public String SDKCallWithRet(String str_cmd, String str_data) {
        Log.d("Unity", "SDKCallWithRet: " + str_cmd + " data = " + str_data);
        if (str_cmd.equalsIgnoreCase("metadata")) {
            // adjust.Debug is reported inverted
            if (str_data.equals("adjust.Debug")){
                // A stored "1" yields "0", and any other value yields "1".
                if (Helper.getMeteDataByKey(LZUnityContext.this, str_data).equals("1")) {
                    return "0";
                } else {
                    return "1";
                }
            }
            else {
                return Helper.getMeteDataByKey(LZUnityContext.this, str_data);
            }
        }
        else if (str_cmd.equalsIgnoreCase("solist")) {
            return DeviceHelper.getCurrentLoadedSo();
        }
        else if (str_cmd.equalsIgnoreCase("hbdw_unit")) {
            return "USD";
        }
        else if (str_cmd.equalsIgnoreCase("HOT_DLL_NAME")) {
            return "HotFix_Project.dll.bytes";
        }
        else if (str_cmd.equalsIgnoreCase("HOT_JSON_NAME")) {
            return "ILRunTimeList.json.bytes";
        }
        return "";
    }

    /**
     * This getter and the config getters below read from the SDK config on every call and cache
     * nothing.
     */
    @Override
    public String GetSdkChannel() {
        return LZSDK.getInstance().getConfig().getChannel();
    }

    @Override
    public String GetAdAppKey() {
        return LZSDK.getInstance().getConfig().getAdAppKey();
    }

    public String GetGameLogoName() {
        return LZSDK.getInstance().getConfig().getLogoName();
    }

    public String GetGameBgName() {
        return LZSDK.getInstance().getConfig().getBgName();
    }

    public String GetGameSplashName() {
        return LZSDK.getInstance().getConfig().getSplashName();
    }

    public String GuideEvent(String str) {
        Logger.d("GuideEvent", str);
        return "";
    }

    @Override
    public boolean UseFeiliuSdk() {
        return false;
    }

    /**
     * Runs initSDK again, which registers a new listener and repeats init each time it is called.
     */
    @Override
    public void Init() {
        initSDK();
    }

    @Override
    public void InitInUnity() {
    }

    /**
     * Starts login with the fixed data "default".
     */
    @Override
    public void sdkLogin() {
        login("default");
    }

    @Override
    public void sdkExit() {
        exit();
    }

    @Override
    public void _PurchaseSuccess(int i) {
    }

    @Override
    public boolean _UseSdk() {
        return true;
    }

    /**
     * Reports CreateAccount using the stored userData; the argument is not part of the payload.
     */
    @Override
    public void _createRole(String s) {

        if(userData == null){
            return;
        }
        submitExtraData("CreateAccount",userData.toString());
    }

    /**
     * Builds the pay payload from userData and reads nothing from beans. The four role fields are
     * added whenever userData exists. serverName, vipLevel, currentGold and currentDiamond are
     * added only when beans is also non-null. With userData null, pay still runs with "{}". A
     * JSONException from put is logged and pay is skipped.
     */
    @Override
    public void _charge(PayBeans beans) {
        try {
            JSONObject data = new JSONObject();
            if(userData == null){
                Log.e("gamecode: ","userData ==null");
            }
            else {
                data.put("roleId", userData.getRoleId());
                data.put("roleName", userData.getRoleName());
                data.put("roleLevel", userData.getRoleLevel());
                data.put("serverId", userData.getServerId());
            }

            if(beans == null){
                Log.e("gamecode: ","PayBeans ==null");
            }
            else if (userData != null) {
                data.put("serverName", userData.getServerName());
                data.put("vipLevel", userData.getVipLevel());
                data.put("currentGold", userData.getCurrentGold());
                data.put("currentDiamond", userData.getCurrentDiamond());
            }

            pay(data.toString());
        }catch (Exception e) {
            Logger.e("PayBeans tostring failed:  "+ e.toString());
        }
    }

    @Override
    public void _popCommunityView() {
    }

    /**
     * Both SwitchAccount and _sdkLogout go through logout().
     */
    @Override
    public void SwitchAccount() {
        logout();
    }

    @Override
    public void _sdkLogout() {
        logout();
    }

    /**
     * Returns null, while the other flag methods return the strings "true" or "false".
     */
    @Override
    public String isAppstore() {
        return null;
    }

    @Override
    public boolean _isCPLogin() {
        return false;
    }

    @Override
    public String isChannelNone() {
        return "false";
    }

    @Override
    public String getAccountServer() {
        return LZSDK.getInstance().getConfig().getAccountServer();
    }

    @Override
    public String getBackGroundServer() {
        return LZSDK.getInstance().getConfig().getBackGroundServer();
    }

    @Override
    public String getUpdateServer() {
        return LZSDK.getInstance().getConfig().getUpdateServer();
    }

    @Override
    public String getUserActionServer() {
        return LZSDK.getInstance().getConfig().getUserActionServer();
    }

    /**
     * GuideFinish, FirstCharge, ResourceLoadComplete and FirstConstraintGuide are sent with null
     * data and without checking userData, so they fire even before SdkSubmitExtendData has been
     * called.
     */
    @Override
    public void _GuideFinish() {
        submitExtraData("GuideFinish",null);
    }

    @Override
    public void _RoleUpgrade(String s) {
        if(userData == null){
            return;
        }
        submitExtraData("LevelUp",userData.toString());
    }

    @Override
    public void _GetStartChallenge() {
        if(userData == null){
            return;
        }
        submitExtraData("StartChallenge",userData.toString());
    }

    /**
     * Keeps the given object itself, and later reports serialize it with toString at send time.
     * Passing null turns the userData-dependent reports off again.
     */
    @Override
    public void SdkSubmitExtendData(UserData userData) {
        this.userData = userData;
    }

    /**
     * Reports PaySucc with the stored userData; the order arguments are not included in the
     * payload.
     */
    @Override
    public void _onOrderPaySucc(String s, String s1) {
        if(userData == null){
            return;
        }
        submitExtraData("PaySucc",userData.toString());
    }

    @Override
    public void _firstCharge() {
        submitExtraData("FirstCharge",null);
    }

    @Override
    public void _resourceLoadComplete() {
        submitExtraData("ResourceLoadComplete",null);
    }

    @Override
    public void _firstConstraintGuide() {
        submitExtraData("FirstConstraintGuide",null);
    }

    @Override
    public void _facebookFriendsInvite() {
    }

    @Override
    public void _showFacebook() {
    }

    @Override
    public void _getFacebookFriends() {
    }

    @Override
    public boolean _showContactWay() {
        return false;
    }

    @Override
    public void _reConnection() {
    }

    @Override
    public void _shareToFacebook(String s, String s1, String s2, String s3) {
    }

    /**
     * Fixed answers to the game: empty raw images and level, share and forum off, and privacy
     * policy on, all as strings.
     */
    public String GetLogoIconRaw() {
        return "";
    }

    public String GetSplashImageRaw() {
        return "";
    } 
    
    public String GetSplashImageSecondRaw() {
        return "";
    } 
    
    public String IsShowShare() {
        return "false";
    }    

    public String IsShowForum() {
        return "false";
    }    

    public String IsShowPrivacyPolicy() {
        return "true";
    }    

    public String GetLVL() {
        return "";
    }    
    

    public void ShareToQQ(String appRefer) {
    }    
    
    public void ShareToQzone(String appRefer) {
    }    
    
    public void ShareImageToQQ(String filePath) {
    }    

}
