/*
 * Abstract activity that creates a UnityPlayer in onCreate and makes it the whole content view.
 * The hook methods are left abstract for a subclass. GameJobsTest drives these hooks on
 * LZUnityContext as Unity would: _createRole leads to role/report requests and _charge starts a
 * purchase.
 */
package com.teamtop3.Defenders;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.zero.base.PayBeans;
import com.zero.base.UserData;

/**
 * The game's activity: hosts the Unity player's view and declares the hooks the game calls.
 */
public abstract class UnityPlayerActivity extends Activity {

    /**
     * Null until onCreate runs; subclasses reach the player through it.
     */
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player is built with this activity and must exist before setContentView shows it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    public abstract String GetSdkChannel();

    public abstract String GetAdAppKey();

    public abstract boolean UseFeiliuSdk();

    public abstract void Init();

    public abstract void InitInUnity();

    public abstract void sdkLogin();

    public abstract void sdkExit();

    public abstract void _PurchaseSuccess(int i);

    public abstract boolean _UseSdk();

    public abstract void _createRole(String s);

    /**
     * Takes the purchase as a PayBeans; GameHost fills in the product id, name and order id before
     * calling.
     */
    public abstract void _charge(PayBeans beans);

    public abstract void _popCommunityView();

    public abstract void SwitchAccount();

    public abstract void _sdkLogout();

    public abstract String isAppstore();

    public abstract boolean _isCPLogin();

    public abstract String isChannelNone();

    public abstract String getAccountServer();

    public abstract String getBackGroundServer();

    public abstract String getUpdateServer();

    public abstract String getUserActionServer();

    public abstract void _GuideFinish();

    public abstract void _RoleUpgrade(String s);

    public abstract void _GetStartChallenge();

    /**
     * GameJobsTest submits the role here before the events whose reports carry it.
     */
    public abstract void SdkSubmitExtendData(UserData userData);

    public abstract void _onOrderPaySucc(String s, String s1);

    public abstract void _firstCharge();

    public abstract void _resourceLoadComplete();

    public abstract void _firstConstraintGuide();

    public abstract void _facebookFriendsInvite();

    public abstract void _showFacebook();

    public abstract void _getFacebookFriends();

    public abstract boolean _showContactWay();

    public abstract void _reConnection();

    public abstract void _shareToFacebook(String s, String s1, String s2, String s3);
}
