/*
 * Runs one app authorization or binding request and reports the outcome through the repository's
 * authApiState. It posts BINDING first, then calls RequestBuild with or without the bind code. On
 * a positive result it reads the parameter map from RequestBuild.getAppParams, copying its entries
 * into AppConfig fields and the device identity into the settings data source and
 * SharedPreferences. The final state is chosen from the bind state in that map, a later
 * IjkMediaPlayer.queryApp check and the raw request result. Kotlin's coroutine machinery calls
 * invoke, which calls create and then invokeSuspend; invokeSuspend contains no suspension points.
 */
package com.calritor.tv.room.data;

import android.content.SharedPreferences;

import com.calritor.tv.requestBuild.RequestBuild;
import com.google.gson.Gson;

import app.glide.AppConfig;
import app.glide.TimeFormatter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import kotlin.text.StringsKt;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@DebugMetadata(c = "com.calritor.tv.room.data.DataRepository$authApp$1", f = "DataRepository.kt", l = {}, m = "invokeSuspend")
public final class AuthAppCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Bind code; null selects the plain authorization request instead of the bind request.
    public final String code;
    // Source of authApiState and settingDataSource; every copy made by create shares it.
    public final DataRepository repository;


    public AuthAppCoroutine(DataRepository repository, String code, Continuation<? super AuthAppCoroutine> continuation) {
        // Arity 2 matches the two parameters of Function2.invoke.
        super(2, (Continuation) continuation);
        this.repository = repository;
        this.code = code;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Each invocation runs on a fresh instance from create, so a reused lambda object keeps no
        // state between runs.
        return ((AuthAppCoroutine) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new AuthAppCoroutine(this.repository, this.code, (Continuation) continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure; otherwise the argument carries no
        // data used here.
        ResultKt.throwOnFailure(obj);
        // Posted before the request starts so observers can show the binding as in progress.
        this.repository.authApiState.postValue(AuthManager.AuthApiState.AUTH_API_STATE_BINDING);
        // The returned int drives both later decisions: only a value above zero leads to reading
        // parameters, and the final branches tell -2 apart from other negatives and from zero or
        // above.
        int requestAuthApp = this.code == null ? RequestBuild.INSTANCE.requestAuthApp("com.calritor.onlinetv1") : RequestBuild.INSTANCE.requestBindApp("com.calritor.onlinetv1", this.code);
        String bindState = null;
        String message = null;
        if (requestAuthApp > 0) {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // Returns null or a map keyed by the digit strings matched below; the empty
            // LinkedHashMap passed in is not read afterwards in this method.
            Map appParams = RequestBuild.INSTANCE.getAppParams(linkedHashMap);
            if (appParams != null) {
                new Gson().toJson(appParams);
                String value3 = null;
                String value4 = null;
                String deviceIdentity = null;
                String value6 = null;
                String value7 = "";
                for (Map.Entry entry : (Set<Map.Entry>) appParams.entrySet()) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    // Each hash case confirms the key with equals, since unrelated strings can
                    // share a hash code; keys outside the listed ones fall through and are
                    // skipped.
                    switch (key.hashCode()) {
                        case 48:
                            if (!key.equals("0")) {
                                break;
                            } else {
                                break;
                            }
                        case 49:
                            if (!key.equals("1")) {
                                break;
                            } else {
                                bindState = value;
                                break;
                            }
                        case 50:
                            if (!key.equals("2")) {
                                break;
                            } else {
                                message = value;
                                break;
                            }
                        case 51:
                            if (!key.equals("3")) {
                                break;
                            } else {
                                value3 = value;
                                break;
                            }
                        case 52:
                            if (!key.equals("4")) {
                                break;
                            } else {
                                value4 = value;
                                break;
                            }
                        case 53:
                            if (!key.equals("5")) {
                                break;
                            } else {
                                deviceIdentity = value;
                                break;
                            }
                        case 54:
                            if (!key.equals("6")) {
                                break;
                            } else {
                                value6 = value;
                                break;
                            }
                        case 55:
                            if (!key.equals("7")) {
                                break;
                            } else {
                                value7 = value;
                                break;
                            }
                    }
                }
                // The first four characters of value3 become AppConfig.channel, while param3 keeps
                // the whole string.
                if (value3 != null) {
                    String substring = value3.substring(0, 4);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                    AppConfig.channel = substring;
                }
                if (value3 != null) {
                    AppConfig.param3 = value3;
                    String substring2 = value3.substring(0, 4);
                    Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String…ing(startIndex, endIndex)");
                    AppConfig.channel = substring2;
                }
                // The identity is kept only when TimeFormatter.isValidMac accepts it. It is then set
                // in memory and written under "DEVICE_IDENTITY1"; apply() writes to disk
                // asynchronously.
                if (deviceIdentity != null) {
                    SettingDataSource settings = this.repository.settingDataSource;
                    SharedPreferences preferences = settings.getPrefs();
                    if (TimeFormatter.isValidMac(deviceIdentity)) {
                        settings.setDeviceIdentity(deviceIdentity);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("DEVICE_IDENTITY1", deviceIdentity);
                        editor.apply();
                    }
                }
                if (value4 != null) {
                    // param4 does not get the raw value; trailing '/' are cut off.
                    AppConfig.param4 = StringsKt.trimEnd(value4, new char[]{'/'});
                }
                if (value6 != null) {
                    AppConfig.param6 = value6;
                }
                // value7 starts non-null, so param7 is written whenever the map exists, even
                // without a key "7"; only an entry holding null leaves it untouched.
                if (value7 != null) {
                    AppConfig.param7 = value7;
                }
            }
        }
        // 0 when the app is bound, a negative value otherwise
        int bindResult = !Intrinsics.areEqual(bindState, "bound") ? Intrinsics.areEqual(bindState, "not bound") ? Intrinsics.areEqual(message, "invalid params") ? -2 : -3 : -1 : 0;
        // bindResult is only compared with zero. "bound" gives 0; "not bound" gives -2 or -3
        // depending on message; any other bindState, including null when no map was read, gives
        // -1. Even a bound app ends in BIND_FAIL unless queryApp returns a positive value.
        if (bindResult == 0) {
            if (IjkMediaPlayer.queryApp("com.calritor.onlinetv1") <= 0) {
                this.repository.authApiState.postValue(AuthManager.AuthApiState.AUTH_API_STATE_BIND_FAIL);
            } else {
                this.repository.authApiState.postValue(AuthManager.AuthApiState.AUTH_API_STATE_BIND_OK);
            }
        } else if (requestAuthApp == -2) {
            // The remaining branches go by requestAuthApp, not bindResult: -2 is a local error,
            // zero or above without "bound" is a plain failure, and any other negative is a
            // network error. Example: requestAuthApp 0 skips the map, leaves bindState null and
            // posts BIND_FAIL.
            this.repository.authApiState.postValue(AuthManager.AuthApiState.AUTH_API_STATE_BIND_LOCAL_ERROR);
        } else if (requestAuthApp >= 0) {
            this.repository.authApiState.postValue(AuthManager.AuthApiState.AUTH_API_STATE_BIND_FAIL);
        } else {
            this.repository.authApiState.postValue(AuthManager.AuthApiState.AUTH_API_STATE_BIND_NETWORK_ERROR);
        }
        return Unit.INSTANCE;
    }
}
