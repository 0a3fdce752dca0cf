/*
 * The single instance reads and writes strings in the private "app_data" SharedPreferences. It
 * fetches the preferences from LibInitializer's context on every call, so LibInitializer.init must
 * have run first. It also collects OkHttp interceptors. Each addition builds a new client holding
 * all of them in the order they were added and passes that client to EasyConfig.
 */
package com.ixbevia.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.hjq.http.EasyConfig;
import com.ixbevia.lib.common.core.LibInitializer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Key-value store of the app (SharedPreferences), and the holder of the HTTP interceptors.
 */
public final class DataManager {
    private static final DataManager INSTANCE = new DataManager();
    private final List<Interceptor> interceptors = new ArrayList<>();

    private DataManager() {
    }

    public static DataManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Android caches SharedPreferences per name, so fetching them on every call returns the
        // same object.
        return LibInitializer.getContext().getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background. A following getString
        // already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /** Adds the interceptor and hands a client with all interceptors added so far to the HTTP library. */
    public synchronized void addInterceptor(Interceptor interceptor) {
        // Nothing removes duplicates, so adding the same interceptor twice puts it in the chain
        // twice.
        interceptors.add(interceptor);
        // A fresh builder on each call makes the client hold exactly the current list.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor i : interceptors) {
            builder.addInterceptor(i);
        }
        EasyConfig.with(builder.build()).into();
    }
}
