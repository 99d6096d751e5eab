// Stands in for PersistentCookieJar's SharedPrefsCookiePersistor (not on Maven Central): keeps the
// persistent okhttp3 cookies in the app's SharedPreferences, one entry per cookie.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public class SharedPrefsCookiePersistor {
    private final SharedPreferences preferences;

    public SharedPrefsCookiePersistor(Context context) {
        this.preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|"
                + cookie.name();
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : preferences.getAll().values()) {
            Cookie cookie = decode(String.valueOf(value));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(key(cookie), encode(cookie));
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    /**
     * Each cookie is stored here as a fastjson JSON string of its fields, unlike the library's
     * persistor, which stores a hex string of a Java-serialized cookie, so entries written by one
     * are not read back by the other.
     */
    private static String encode(Cookie cookie) {
        JSONObject json = new JSONObject();
        json.put("name", cookie.name());
        json.put("value", cookie.value());
        json.put("expiresAt", cookie.expiresAt());
        json.put("domain", cookie.domain());
        json.put("path", cookie.path());
        json.put("secure", cookie.secure());
        json.put("httpOnly", cookie.httpOnly());
        json.put("hostOnly", cookie.hostOnly());
        return json.toJSONString();
    }

    private static Cookie decode(String text) {
        try {
            JSONObject json = JSONObject.parseObject(text);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(json.getString("name"))
                    .value(json.getString("value"))
                    .expiresAt(json.getLongValue("expiresAt"))
                    .path(json.getString("path"));
            if (json.getBooleanValue("hostOnly")) {
                builder.hostOnlyDomain(json.getString("domain"));
            } else {
                builder.domain(json.getString("domain"));
            }
            if (json.getBooleanValue("secure")) {
                builder.secure();
            }
            if (json.getBooleanValue("httpOnly")) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
