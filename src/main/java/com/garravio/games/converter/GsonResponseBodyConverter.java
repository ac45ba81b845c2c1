/*
 * Turns a Retrofit response body into a typed object. The raw body text first goes through
 * StringCipher.decrypt, and the result is parsed by the TypeAdapter the factory chose.
 */
package com.garravio.games.converter;

import android.util.Log;

import com.garravio.games.api.StringCipher;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final T convert(ResponseBody value) throws IOException {
        try {
            String responseContent = StringCipher.decrypt(value.string());
            // Pretty-printing runs only when debug logging is enabled for this tag. Text that is
            // not a JSON object is skipped silently here but is still handed to the adapter.
            if (Log.isLoggable("CuckooGames", Log.DEBUG)) {
                try {
                    Log.d("CuckooGames", "Response >> \n" + new JSONObject(responseContent).toString(2));
                } catch (JSONException ignore) {
                    // ignore
                }
            }
            return this.adapter.fromJson(responseContent);
        } finally {
            // The body is closed on every path, including when reading, decryption or parsing
            // throws.
            value.close();
        }
    }
}
