/*
 * Full-screen sign-in screen offering Facebook and Google login. Every path ends by posting the
 * provider's id, name and email to the login API and passing the outcome to SignInManager before
 * finishing. Facebook reuses a valid current access token or runs LoginManager, then fetches the
 * profile with a Graph request. Google reuses the last signed-in account or starts the sign-in
 * intent, whose result returns through onActivityResult. While a provider request runs, its button
 * is disabled, its progress bar shown and the close button hidden. Closing, provider errors and
 * API failures all report a failure and finish.
 */
package com.garravio.games;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.CallSuper;

import com.garravio.games.tracking.EventTracker;
import com.garravio.games.login.LoginResponse;
import com.garravio.games.login.SignInManager;
import com.garravio.games.model.ServiceLinkInfo;
import com.garravio.games.api.ApiClient;
import com.garravio.games.api.DataCallback;
import com.garravio.games.storage.DataStore;
import com.garravio.games.util.StringUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class CuckooLoginActivity extends Activity {

  public final static int DEFAULT_FLAG = 0;
  /**
   * Registered with LoginManager only when a fresh Facebook login is needed. Cancel restores the
   * buttons so the user can choose again, while an error finishes the screen as a failure.
   */
  private final FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
    @Override
    public final void onCancel() {
      facebookLoginButton.setEnabled(true);
      facebookProgressBar.setVisibility(View.GONE);
      closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError(FacebookException error) {
      CuckooLoginActivity.finishWithError(CuckooLoginActivity.this, error.toString());
    }

    @Override
    public final void onSuccess(LoginResult result) {
      AccessToken accessToken = result.getAccessToken();
      requestFacebookUser(accessToken);
    }
  };
  private View closeButton;
  private View facebookLoginButton;
  private CallbackManager callbackManager;
  private View facebookProgressBar;
  private View googleLoginButton;
  private View googleProgressBar;

  /**
   * Back presses do nothing; leaving through close reports a cancellation to SignInManager
   * instead.
   */
  @Override
  final public void onBackPressed() {

  }

  @CallSuper
  @Override
  final protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Facebook results pass through callbackManager, which exists only after a fresh Facebook
    // login was started.
    if (callbackManager != null) {
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    // 233 matches the request code passed to startActivityForResult for the Google sign-in intent.
    if (requestCode == 233/*RC_GOOGLE_SIGN_IN*/) {
      handleGoogleSignInIntent(data);
    }
  }

  @CallSuper
  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On API 28 and above, lets the layout extend into display cutouts along the short edges.
    if (Build.VERSION.SDK_INT >= 28) {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      getWindow().setAttributes(lp);
    }
    // Hides the status and navigation bars in sticky immersive mode; the listener re-applies these
    // flags whenever the navigation bar comes back.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this::onSystemUiVisibilityChanged);
    setContentView(R.layout.activity_login);
    closeButton = findViewById(R.id.close);
    facebookLoginButton = findViewById(R.id.facebook_login);
    facebookProgressBar = findViewById(R.id.progress_bar1);
    googleLoginButton = findViewById(R.id.google_login);
    googleProgressBar = findViewById(R.id.progress_bar2);
    closeButton.setOnClickListener(this::onCloseClick);
    facebookLoginButton.setOnClickListener(this::onFacebookLoginClick);
    googleLoginButton.setOnClickListener(this::onGoogleLoginClick);
    // The service button is shown only when the data store holds a ServiceLinkInfo under this key,
    // and the click lambda captures that link.
    ServiceLinkInfo link = (ServiceLinkInfo) DataStore.getInstance().get("_c73dacf61a");
    View serviceButton = findViewById(R.id.service);
    if (link == null) {
      serviceButton.setVisibility(View.GONE);
    } else {
      serviceButton.setOnClickListener((View v) -> onServiceClick(link, v));
    }
    EventTracker.getInstance().onOpenRegister();
  }

  @CallSuper
  @Override
  protected final void onDestroy() {
    // Unregisters the Facebook callback so it is not left registered after the screen is
    // destroyed.
    if (callbackManager != null) {
      LoginManager.getInstance().unregisterCallback(callbackManager);
    }
    super.onDestroy();
  }

  private void onCloseClick(View view) {
    // Reports the close as a failure with a fixed message before finishing.
    SignInManager.getInstance().onLoginFailure("User cancel.");
    finish();
  }

  private void handleGoogleSignInIntent(Intent data) {
    GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener(this::onGoogleSignInResult);
  }

  private void onFacebookLoginClick(View view) {
    facebookLoginButton.setEnabled(false);
    facebookProgressBar.setVisibility(View.VISIBLE);
    closeButton.setVisibility(View.GONE);
    AccessToken token = AccessToken.getCurrentAccessToken();
    if (token == null || token.isExpired()) {
      // 未登陆或者到期，重新登陆
      if (callbackManager == null) {
        // Created once and reused if the button is pressed again after a cancel.
        callbackManager = CallbackManager.Factory.create();
      }
      // The callback is registered before login starts, so the result delivered through
      // onActivityResult reaches facebookCallback.
      LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
      LoginManager.getInstance().logInWithReadPermissions(
          this, Arrays.asList("public_profile", "email")
      );
    } else {
      // 已经登录且没有到期，直接读取用户数据
      requestFacebookUser(token);
    }
  }


  private void onGoogleLoginClick(View view) {
    googleLoginButton.setEnabled(false);
    googleProgressBar.setVisibility(View.VISIBLE);
    closeButton.setVisibility(View.GONE);
    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
    if (account != null) {
      // 之前已经登陆过了，直接提交服务器进行登陆
      submitLogin("gg", account.getId(), account.getDisplayName(), account.getEmail());
    } else {
      // 还没有登录，启动登陆流程
      GoogleSignInClient client = GoogleSignIn.getClient(this, new GoogleSignInOptions
          .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
          .requestId()
          .requestEmail()
          .requestProfile()
          .build());
      // Requests id, email and profile; the result returns to onActivityResult with request code
      // 233.
      startActivityForResult(client.getSignInIntent(), 233);
    }
  }

  private void onGoogleSignInResult(Task<GoogleSignInAccount> task) {
    try {
      // getResult throws ApiException when sign-in failed, and that status text becomes the
      // failure message.
      GoogleSignInAccount account = task.getResult(ApiException.class);
      submitLogin("gg", account.getId(), account.getDisplayName(), account.getEmail());
    } catch (ApiException e) {
      e.printStackTrace();
      finishWithError(this, e.getStatus().toString());
    }
  }

  private void onServiceClick(ServiceLinkInfo link, View v) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // Opens the stored service link in whatever app handles ACTION_VIEW for that URI.
    intent.setData(Uri.parse(link.getServiceLink()));
    startActivity(intent);
  }

  private void onFacebookUserResult(JSONObject me, GraphResponse response) {
    // A null object or response counts as a failed request; a response that carries an error
    // reports that error's message instead.
    if (response != null && me != null) {
      if (response.getError() != null) {
        String error = response.getError().getErrorMessage();
        SignInManager.getInstance().onLoginFailure(error);
        finish();
        return;
      }
      // 拿到用户数据，提交服务器
      submitLogin("fb", me.optString("id"), me.optString("name"), me.optString("email"));
    } else {
      // 服务器请求失败，提示用户
      SignInManager.getInstance().onLoginFailure("Get facebook user request failed.");
      finish();
    }
  }

  private void onSystemUiVisibilityChanged(int visibility) {
    // Re-applies the immersive flags only when the hide-navigation bit is cleared, for example
    // after the user swipes the bars in.
    if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
  }

  private void requestFacebookUser(AccessToken token) {
    GraphRequest request = GraphRequest.newMeRequest(
        token, this::onFacebookUserResult);
    Bundle bundle = new Bundle();
    // Limits the Graph request to these fields; executeAsync later delivers the result to
    // onFacebookUserResult.
    bundle.putString("fields", "id,name,picture,email");
    request.setParameters(bundle);
    request.executeAsync();
  }

  private void submitLogin(String source, String id, String nickname, String email) {
    // Builds the login form. The callers pass source "fb" or "gg", the provider id is sent as
    // unionid, and email is added only when non-empty.
    Map<String, String> params = new HashMap<>();
    params.put("source_name", source);
    params.put("unionid", id);
    params.put("nickname", nickname);
    if (StringUtils.isNotEmpty(email)) {
      params.put("email", email);
    }
    // Either outcome of the asynchronous call ends the activity: success passes the response to
    // SignInManager, and an error reports its message.
    ApiClient.getService().login(params).enqueue(new DataCallback<LoginResponse>() {
      @Override
      protected void onError(String error) {
        finishWithError(CuckooLoginActivity.this, error);
      }

      @Override
      protected void onSuccess(LoginResponse data) {
        SignInManager.getInstance().onLoginSuccess(data);
        finish();
      }
    });
  }

  /**
   * Static and package-visible so the anonymous Facebook and API callbacks can call it with the
   * activity reference.
   */
  static void finishWithError(CuckooLoginActivity activity, String error) {
    SignInManager.getInstance().onLoginFailure(error);
    activity.finish();
  }
}
