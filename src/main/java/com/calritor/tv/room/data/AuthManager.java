/*
 * Holds the authorization state values reported by the binding flow; the constructor only rejects
 * null arguments and keeps neither of them.
 */
package com.calritor.tv.room.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class AuthManager {

    @SuppressLint("StaticFieldLeak")
    public static AuthManager instance;

    public AuthManager(Context context, SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
    }

    /**
     * States posted to authApiState by AuthAppCoroutine; it posts all of them except INIT.
     */
    public enum AuthApiState {
        AUTH_API_STATE_INIT, AUTH_API_STATE_BINDING, AUTH_API_STATE_BIND_OK,
        AUTH_API_STATE_BIND_LOCAL_ERROR, AUTH_API_STATE_BIND_NETWORK_ERROR,
        AUTH_API_STATE_BIND_FAIL
    }
}
