/*
 * Static entry point whose initialize must run once on the main thread before sign-in works. It
 * stores the app keys and application context, then runs a fixed chain of initializers. The other
 * calls forward to shared singletons: events go to EventTracker, role data to RoleReporter,
 * purchases to PurchaseFlow and sign-in to SignInManager. signOut clears stored state, ends the
 * Google and Facebook sessions and forces an immediate stats report. Most calls check the caller's
 * thread and throw IllegalStateException when it is not the main thread.
 */
package com.garravio.games;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garravio.games.tracking.EventTracker;
import com.garravio.games.order.PurchaseFlow;
import com.garravio.games.component.ComponentInitializer;
import com.garravio.games.login.SignInManager;
import com.garravio.games.crash.CrashHandlerInstaller;
import com.garravio.games.crash.LogUploadStarter;
import com.garravio.games.stats.AppContext;
import com.garravio.games.stats.AppKeys;
import com.garravio.games.stats.RoleReporter;
import com.garravio.games.startup.ConfigInitializer;
import com.garravio.games.startup.InitManager;
import com.garravio.games.startup.Initializer;
import com.garravio.games.startup.SdkInitializer;
import com.garravio.games.startup.ServerInitializer;
import com.garravio.games.storage.Prefs;
import com.garravio.games.util.StringUtils;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.List;

public final class CuckooGames {

  /**
   * Throws even when reached through reflection, so the class is only used through its static
   * methods.
   */
  private CuckooGames() {
    throw new IllegalStateException("Can't instance.");
  }

  /**
   * Asserts that this call is running on the main thread
   */
  private static void assertMainThread(String methodName) {
    // Compares the main looper's thread with the caller's thread; any mismatch throws, with the
    // method name in the message.
    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
      throw new IllegalStateException("Cannot invoke " + methodName
          + " on a background thread");
    }
  }

  /**
   * Sdk初始化
   */
  public static void initialize(Context context, String appId, String appKey) {
    assertMainThread("initialize");
    if (context == null) {
      throw new NullPointerException("context is null.");
    }
    if (appId == null) {
      throw new NullPointerException("appId is null.");
    }
    if (appKey == null) {
      throw new NullPointerException("appKey is null.");
    }
    // Keys and context are stored before any initializer runs, so both are already set during the
    // loop below; keeping the application context rather than the given one avoids holding a
    // short-lived component such as an Activity.
    AppKeys.setKeys(appId, appKey);
    Context applicationContext = context.getApplicationContext();
    AppContext.setContext(applicationContext);
    List<Initializer> initializers = new ArrayList<>();
    initializers.add(new ServerInitializer());
    initializers.add(new ComponentInitializer());
    // The same InitManager instance is run as an initializer and also handed to ConfigInitializer,
    // and the list order runs it before the config step.
    InitManager manager = new InitManager();
    initializers.add(manager);
    initializers.add(new ConfigInitializer(manager));
    initializers.add(new CrashHandlerInstaller());
    initializers.add(new LogUploadStarter());
    initializers.add(new SdkInitializer());
    // Initializers run synchronously, in list order, on the calling thread: server, component,
    // InitManager, config, crash handler, log upload, then SDK.
    for (int i = 0; i < initializers.size(); i++) {
      initializers.get(i).init(applicationContext);
    }
  }

  /**
   * 分析事件
   */
  public static void logEvent(@NonNull String name) {
    // Null or empty names are dropped silently here and again in the two-argument overload.
    if (TextUtils.isEmpty(name)) {
      return;
    }
    logEvent(name, null);
  }

  /**
   * 分析事件
   */
  public static void logEvent(@NonNull String name, @Nullable Bundle params) {
    if (TextUtils.isEmpty(name)) {
      return;
    }
    EventTracker.getInstance().logEvent(name, params);
  }

  /**
   * 上报角色数据
   */
  public static void logRoleInfo(@NonNull Role role) {
    // Fields are checked in order, so the first empty one throws IllegalArgumentException and
    // nothing is reported.
    assertMainThread("logRoleInfo");
    require(StringUtils.isNotEmpty(role.getId()), "id is empty.");
    require(StringUtils.isNotEmpty(role.getUserId()), "userId is empty.");
    require(StringUtils.isNotEmpty(role.getName()), "name is empty.");
    require(StringUtils.isNotEmpty(role.getServerId()), "serverId is empty.");
    require(StringUtils.isNotEmpty(role.getServerName()), "serverName is empty.");
    RoleReporter.report(role);
    // Only LEVEL_UP also emits a level-up event with the role's level, after the role report.
    if (role.getBehavior() == Role.Behavior.LEVEL_UP) {
      EventTracker.getInstance().onLevelUp(role.getLevel());
    }
  }

  /**
   * 发起购买
   */
  public static void purchase(
      @NonNull Activity activity,
      @NonNull PurchaseRequest request,
      @Nullable CuckooCallback<Void> callback
  ) {
    // Activity, request and callback are passed to PurchaseFlow unchecked.
    assertMainThread("purchase");
    PurchaseFlow.startPurchase(activity, request, callback);
  }

  private static void require(boolean condition, String errorMessage) {
    if (!condition) {
      throw new IllegalArgumentException(errorMessage);
    }
  }

  /**
   * 登陆
   */
  public static void signIn(
      @Nullable Activity activity,
      @Nullable CuckooCallback<CuckooUser> callback
  ) {
    assertMainThread("signIn");
    // A null context means initialize has not run. The call then returns without invoking the
    // callback, and shows a toast only when an activity was given.
    if (AppContext.getContext() == null) {
      if (activity != null) {
        Toast.makeText(activity, "Must be call initialize() first.", Toast.LENGTH_SHORT).show();
      }
      return;
    }
    SignInManager.getInstance().login(activity, callback);
  }

  /**
   * 登出，清除状态
   */
  public static void signOut(@NonNull Context context) {
    // Removes two stored entries by key before ending the Google and Facebook sessions.
    Prefs.remove("b306878012");
    Prefs.remove("e958dbb67e");
    GoogleSignInClient client = GoogleSignIn.getClient(context, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build());
    client.signOut();
    LoginManager.getInstance().logOut();
    // Forces an immediate duration report. This also sets the stats flushing flag, so periodic
    // reports stay off until schedule is called again.
    CuckooStats.getInstance().reportNow();
  }
}
