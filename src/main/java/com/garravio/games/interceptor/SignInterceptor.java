/*
 * Rewrites outgoing POST requests whose body is a form. The form fields are copied into a map and
 * filled with defaults, stored device details, the language and the saved session, then signed
 * with an MD5 over the sorted pairs plus the app key. The map, sign included, goes to JSON, is
 * encrypted with StringCipher and replaces the form as a plain-text body; a User-Agent header is
 * added from the stored device info when it passes a character check. A field the form already
 * carries is kept over these defaults, and every other request passes through unchanged.
 */
package com.garravio.games.interceptor;

import android.content.Context;
import android.util.Log;

import com.garravio.games.CuckooUser;
import com.garravio.games.api.StringCipher;
import com.garravio.games.device.DeviceInfo;
import com.garravio.games.stats.AppKeys;
import com.garravio.games.storage.DataStore;
import com.garravio.games.util.CryptoUtils;
import com.garravio.games.util.LocaleHelper;
import com.garravio.games.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class SignInterceptor implements Interceptor {

    /**
     * One bracket class, so it matches any single character in the set: the CJK ideograph range,
     * the listed full-width punctuation and the '|' characters written between them.
     */
    private static final Pattern nonAsciiPattern = Pattern.compile(
            "[\u4e00-\u9fa5" +
                    "|\\！" +
                    "|\\，" +
                    "|\\。" +
                    "|\\（" +
                    "|\\）" +
                    "|\\《" +
                    "|\\》" +
                    "|\\“" +
                    "|\\”" +
                    "|\\？" +
                    "|\\：" +
                    "|\\；" +
                    "|\\【" +
                    "|\\】]");

    private final Context context;
    /**
     * Used both to build the JSON body and to print the masked debug copy.
     */
    private final Gson gson;

    public SignInterceptor(Context context) {
        this.context = context;
        this.gson = new GsonBuilder().create();
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (request.method().equals("POST") && body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            // A form that repeats a name keeps only its last value here.
            HashMap<String, String> map = new HashMap<>();
            for (int i = 0, size = formBody.size(); i < size; i++) {
                map.put(formBody.name(i), formBody.value(i));
            }

            // game_id and channel_id are filled before anything else, so the map is never empty
            // once these two puts have run.
            String gameId = AppKeys.getAppId();
            if (map.get("game_id") == null) {
                map.put("game_id", gameId);
            }
            if (map.get("channel_id") == null) {
                map.put("channel_id", "2");
            }

            DataStore dataStore = DataStore.getInstance();
            // Without stored device info, none of the device fields below are added and "os" is
            // left unset too.
            DeviceInfo deviceInfo = (DeviceInfo) dataStore.get("1e56b434a7");
            if (deviceInfo != null) {
                String value;
                value = deviceInfo.getDeviceId();
                if (map.get("android_id") == null) {
                    map.put("android_id", value);
                }

                value = deviceInfo.getBrand();
                if (map.get("mobile_brand") == null) {
                    map.put("mobile_brand", value);
                }

                value = deviceInfo.getModel();
                if (map.get("mobile_model") == null) {
                    map.put("mobile_model", value);
                }

                // Falls back to the separately stored "GAID" entry, and unlike the other device
                // fields it is only added when a value exists.
                value = deviceInfo.getGaid();
                if (value == null) {
                    value = (String) dataStore.get("GAID");
                }
                if (value != null && map.get("gaid") == null) {
                    map.put("gaid", value);
                }

                // Numeric device fields are sent as their decimal strings, for example 30 becomes
                // "30".
                value = String.valueOf(deviceInfo.getSdkVersion());
                if (map.get("os_version") == null) {
                    map.put("os_version", value);
                }

                value = String.valueOf(deviceInfo.getTimestamp());
                if (map.get("app_version_code") == null) {
                    map.put("app_version_code", value);
                }

                value = deviceInfo.getAppVersion();
                if (map.get("app_version_name") == null) {
                    map.put("app_version_name", value);
                }

                value = String.valueOf(deviceInfo.getPlatformId());
                if (map.get("sdk_version_code") == null) {
                    map.put("sdk_version_code", value);
                }

                if (map.get("os") == null) {
                    map.put("os", "android");
                }
            }

            String lang = LocaleHelper.getLanguage(context);
            if (map.get("xk_lang") == null) {
                map.put("xk_lang", lang);
            }

            // The session id is sent as "sessionid" from the stored user's access token.
            CuckooUser user = (CuckooUser) dataStore.get("91af069862");
            if (user != null) {
                String userId = user.getUserId();
                if (map.get("userid") == null) {
                    map.put("userid", userId);
                }

                String accessToken = user.getAccessToken();
                if (map.get("sessionid") == null) {
                    map.put("sessionid", accessToken);
                }
            }

            // sign = md5 of the sorted non-empty "key=value" pairs joined by '&', followed by the app key
            StringBuilder beforeSign = new StringBuilder();
            if (map.isEmpty()) {
                beforeSign.append("");
            } else {
                // Blank values are left out of the signed string but stay in the map that is sent.
                HashMap<String, String> newMap = new HashMap<>();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String value = entry.getValue();
                    if (StringUtils.isNotBlank(value)) {
                        newMap.put(entry.getKey(), value);
                    }
                }
                // TreeMap orders keys by natural String order, so the signed string does not
                // depend on HashMap order.
                TreeMap<String, String> sortedMap = new TreeMap<>(newMap);
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
                    sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                }
                // Drops the trailing '&'; this needs at least one non-blank value, since an empty
                // builder has no character to delete.
                sb.deleteCharAt(sb.length() - 1);
                beforeSign.append(sb.toString());
            }

            // The app key is appended with no separator. For game_id=7, channel_id=2, os=android
            // and key K, the input is "channel_id=2&game_id=7&os=androidK".
            beforeSign.append(AppKeys.getAppKey());
            String sign = beforeSign.toString();

            sign = CryptoUtils.md5(sign);
            sign = sign.toLowerCase();
            // "sign" is added after hashing, so it is not part of its own input and replaces any
            // "sign" the form sent.
            map.put("sign", sign);

            String json = gson.toJson(map);
            // The debug copy is made after signing, so the logged sign matches the one sent while
            // the real session id stays in the sent map.
            if (Log.isLoggable("CuckooGames", Log.DEBUG)) {
                // the session id is masked in the log
                Map<String, String> logMap = new HashMap<>(map);
                if (logMap.containsKey("sessionid")) {
                    logMap.put("sessionid", "***");
                }
                Log.d("CuckooGames", "Request >> " + gson.toJson(logMap));
            }
            // The encrypted JSON replaces the form body under the same method, so the server
            // receives text/plain rather than form encoding.
            json = StringCipher.encrypt(json);
            request = request.newBuilder()
                    .method(request.method(), RequestBody.create(MediaType.get("text/plain; charset=UTF-8"), json))
                    .build();

            // Read again from the store; when it is missing or the user agent fails the check,
            // OkHttp's own User-Agent handling applies.
            deviceInfo = (DeviceInfo) DataStore.getInstance().get("1e56b434a7");
            if (deviceInfo != null) {
                String userAgent = deviceInfo.getUserAgent();
                // the header is only set when the user agent holds none of the characters above
                if (userAgent != null && userAgent.length() != 0 && !nonAsciiPattern.matcher(userAgent).find()) {
                    request = request.newBuilder()
                            .addHeader("User-Agent", userAgent)
                            .build();
                }
            }

            // Non-POST requests and POST bodies that are not forms reach the next line untouched.
            return chain.proceed(request);
        }
        return chain.proceed(request);
    }

}
