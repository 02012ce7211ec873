package com.brivavel.com;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

// The signed-in user lives in the "user" preferences (user_id, user_name, user_email, user_phone),
// written by the sign-in screen.
public class MyApplication extends Application {

    private static MyApplication mInstance;
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this has run.
        mInstance = this;
        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Each getter returns "" when its key was never written, for example before anyone has signed
     * in.
     */
    public String getSignedInUserId() {
        return preferences.getString("user_id", "");
    }

    public String getUserName() {
        return preferences.getString("user_name", "");
    }

    public String getUserEmail() {
        return preferences.getString("user_email", "");
    }

    public String getUserPhone() {
        return preferences.getString("user_phone", "");
    }

    /**
     * Replaces user_id as well as the phone. apply() makes the values visible to the getters at
     * once and writes them to disk later.
     */
    public void savePhone(String userId, String phone) {
        preferences.edit().putString("user_id", userId).putString("user_phone", phone).apply();
    }
}
