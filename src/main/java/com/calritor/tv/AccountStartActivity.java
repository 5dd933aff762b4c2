/*
 * Opens the account whose numeric "id" arrives as a query parameter in the launching intent's URI,
 * then forwards to a content screen. onCreate builds three view models from viewModelFactory,
 * applies the saved portal user agent, refreshes channel sorting, starts a system-config load and
 * sets a random MAC. It then observes two LiveData streams. The login-state listener selects the
 * matching user, and the page-number listener waits for page 1. Each adds to readyCount, and when
 * the count reaches 2, openTargetScreen picks the next activity and finishes this one.
 */
package com.calritor.tv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;

import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.live.LiveActivity;
import com.calritor.tv.presenters.portal.PortalContentActivity;
import com.calritor.tv.presenters.vod.VodActivity;
import com.calritor.tv.presenters.webview.WebViewActivity;
import com.calritor.tv.requestBuild.RequestBuild;
import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.data.SettingDataSource;
import com.calritor.tv.room.db.entity.UserEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.LongRef;

import app.main.listeners.PortalScreenEventObserver;
import app.main.listeners.ScreenEventObserver;

import app.glide.ProtocolUtils;

import app.settings2.LoginViewModel;
import app.settings2.SettingsViewModel;
import app.settings2.UserViewModel2;

import java.util.Set;

public final class AccountStartActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public SettingsViewModel settingViewModel;
    public UserViewModel2 userViewModel;
    /**
     * Shared by both observers: the login-state listener adds at most 1 and the page-number
     * listener adds 1 per page-1 emission; whichever increment lands on exactly 2 triggers
     * openTargetScreen, so the two signals may arrive in either order.
     */
    public int readyCount;
    /**
     * Written only by the login-state listener, and it is never cleared there, so a user found by
     * an earlier emission stays selected when a later emission finds no match.
     */
    public UserEntity selectedUser;
    /**
     * Must be assigned before onCreate runs: each of the three view model lookups reads it, and a
     * null value throws UninitializedPropertyAccessException.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Calls RequestBuild.loadLibrariesOnce at construction, before any lifecycle callback of this
     * activity.
     */
    public AccountStartActivity() {
        RequestBuild.INSTANCE.loadLibrariesOnce(null);
    }

    /**
     * Reaches WebViewActivity only when a user is selected and userViewModel.isReady(browseMode)
     * holds; otherwise it branches on ProtocolUtils' content type. For example, a selected user
     * whose mode is "series" but who is not ready goes to VodActivity, while a null selection goes
     * to the account-error portal screen.
     */
    public static final void openTargetScreen(AccountStartActivity activity) {
        UserEntity userEntity = activity.selectedUser;
        String contentType = null;
        boolean isReady = true;
        if (userEntity != null) {
            // ProtocolUtils is configured from this user and given its mode as content type before
            // the readiness check, so a later getContentType call returns this user's mode.
            ProtocolUtils.INSTANCE.configureFromUser(userEntity, true);
            ProtocolUtils.INSTANCE.setContentType(userEntity.getMode());
            UserViewModel2 userViewModel2 = activity.userViewModel;
            if (userViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                throw null;
            } else if (!userViewModel2.isReady(userEntity.getBrowseMode())) {
                isReady = false;
            }
        } else {
            // With no selected user, contentType is never read and stays null, so the error branch
            // below is taken.
            isReady = false;
        }
        UserViewModel2 userViewModel22 = activity.userViewModel;
        if (userViewModel22 != null) {
            // The selection is published to the view model before the next screen starts, so
            // userViewModel.currentUser holds it, or null when no user was found.
            userViewModel22.currentUser = activity.selectedUser;
            UserEntity currentUser = activity.selectedUser;
            ProtocolUtils.INSTANCE.setEnabled(true);
            Intent targetIntent;
            if (isReady) {
                targetIntent = new Intent(activity, WebViewActivity.class);
            } else {
                // Content type is read only when a user exists; a null selection keeps contentType
                // null.
                if (currentUser != null) {
                    contentType = ProtocolUtils.INSTANCE.getContentType();
                }
                if (contentType == null) {
                    // PortalContentActivity receives the account-error status under the
                    // "AppFragment" extra.
                    targetIntent = new Intent(activity, PortalContentActivity.class).putExtra("AppFragment", ProtocolUtils.StalkerStatus.STALKER_STATUS_ACCOUNT_ERROR);
                } else {
                    // contentType is non-null here, so the string switch cannot throw; "vod" and
                    // "series" share VodActivity and every other value falls to LiveActivity.
                    switch (contentType) {
                        case "vod":
                        case "series":
                            targetIntent = new Intent(activity, VodActivity.class);
                            break;
                        default:
                            targetIntent = new Intent(activity, LiveActivity.class);
                            break;
                    }
                }
                Intrinsics.checkNotNullExpressionValue(targetIntent, "{\n            when (if (\u2026}\n            }\n        }");
            }
            activity.startActivity(targetIntent);
            // Finishing after the launch removes this activity from the back stack, so pressing
            // back on the target screen does not return here.
            activity.finish();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            // Instances come from this activity's ViewModelStore, so the same LoginViewModel,
            // UserViewModel2 and SettingsViewModel objects are returned again after a
            // configuration change.
            LoginViewModel loginViewModel = new ViewModelProvider(getViewModelStore(), factory).get(LoginViewModel.class);
            Intrinsics.checkNotNullExpressionValue(loginViewModel, "ViewModelProvider(this, \u2026ider).get(VM::class.java)");
            ViewModelProvider.Factory factory2 = this.viewModelFactory;
            if (factory2 != null) {
                UserViewModel2 userViewModel2 = new ViewModelProvider(getViewModelStore(), factory2).get(UserViewModel2.class);

                Intrinsics.checkNotNullExpressionValue(userViewModel2, "ViewModelProvider(this, \u2026ider).get(VM::class.java)");
                this.userViewModel = userViewModel2;
                ViewModelProvider.Factory factory3 = this.viewModelFactory;
                if (factory3 != null) {
                    SettingsViewModel settingsViewModel = new ViewModelProvider(getViewModelStore(), factory3).get(SettingsViewModel.class);
                    Intrinsics.checkNotNullExpressionValue(settingsViewModel, "ViewModelProvider(this, \u2026ider).get(VM::class.java)");
                    this.settingViewModel = settingsViewModel;
                    Intent intent = getIntent();
                    // A launch without a data URI leaves the id at 0, and the activity then
                    // finishes below.
                    Uri data = intent != null ? intent.getData() : null;
                    // LongRef gives the requested id a mutable holder that the local listener
                    // class declared below can read.
                    final LongRef longRef = new LongRef();
                    longRef.element = 0;
                    if (data != null) {
                        Set<String> queryParameterNames = data.getQueryParameterNames();
                        long id;
                        try {
                            // Parsing example: "?id=42" gives 42. A missing parameter, an empty
                            // value or the literal "null" give 0, and "?id=abc" makes parseLong
                            // throw NumberFormatException, which is caught and also gives 0.
                            if (queryParameterNames.contains("id")) {
                                String idParam = data.getQueryParameter("id");
                                if (idParam != null && idParam.length() != 0 && !idParam.equals("null")) {
                                    id = Long.parseLong(idParam);
                                } else {
                                    id = 0L;
                                }
                            } else {
                                id = 0L;
                            }
                        } catch (Exception e) {
                            id = 0L;
                        }
                        longRef.element = id;
                    }
                    // An id of 0 means no usable account, so the activity closes without opening
                    // anything; an explicit "?id=0" is handled the same way.
                    if (longRef.element == 0) {
                        finish();
                        return;
                    }
                    SettingsViewModel settingsViewModel2 = this.settingViewModel;
                    if (settingsViewModel2 != null) {
                        SettingDataSource settingDataSource = settingsViewModel2.settings;
                        SettingDataSource.UserAgentDef userAgentType = settingDataSource.getPortalUserAgent().detectUserAgentType();
                        String userAgent;
                        // USER_AGENT_OTHER uses the custom string from settings, replaced with ""
                        // when it is null; every other type supplies its own predefined agent
                        // string.
                        if (userAgentType == SettingDataSource.UserAgentDef.USER_AGENT_OTHER) {
                            userAgent = settingDataSource.getPortalUserAgent().getCustomAgent();
                            if (userAgent == null) {
                                userAgent = "";
                            }
                        } else {
                            userAgent = userAgentType.getUserAgent();
                        }
                        Intrinsics.checkNotNullParameter(userAgent, "<set-?>");
                        // The resolved agent becomes ProtocolUtils' default before any observer
                        // can open a target screen.
                        ProtocolUtils.INSTANCE.setDefaultUserAgent(userAgent);
                        SettingsViewModel settingsViewModel3 = this.settingViewModel;
                        if (settingsViewModel3 != null) {
                            settingsViewModel3.updateChannelSortBy();
                            SettingsViewModel settingsViewModel4 = this.settingViewModel;
                            if (settingsViewModel4 != null) {
                                // Load the system configuration on the repository's coroutine scope
                                DataRepository dataRepository = settingsViewModel4.repository;
                                dataRepository.loadSystemConfig();
                                UserViewModel2 userViewModel22 = this.userViewModel;
                                if (userViewModel22 != null) {
                                    // The repository's random MAC becomes ProtocolUtils' default
                                    // MAC.
                                    ProtocolUtils.INSTANCE.setDefaultMac(userViewModel22.repository.getRandomMac());
                                    UserViewModel2 userViewModel23 = this.userViewModel;
                                    if (userViewModel23 != null) {
                                        LiveData loginState = userViewModel23.getLoginState();
                                        // Picks the account with the requested id once users are loaded
                                        final class LoginStateListener extends Lambda<Unit> implements Function1<Object, Unit> {
                                            /**
                                             * Makes this listener count toward readyCount only
                                             * once, although LiveData may call it many times.
                                             */
                                            private boolean counted;

                                            public LoginStateListener() {
                                                super(1);
                                            }

                                            @Override
                                            public final Unit invoke(Object value) {
                                                Integer count = (Integer) value;
                                                Intrinsics.checkNotNullExpressionValue(count, "it");
                                                // Only a positive count does anything; an emission
                                                // of 0 returns at once without touching readyCount
                                                // or the selection.
                                                if (count.intValue() > 0) {
                                                    AccountStartActivity activity = AccountStartActivity.this;
                                                    boolean firstSignal = !this.counted;
                                                    if (firstSignal) {
                                                        this.counted = true;
                                                        activity.readyCount++;
                                                    }
                                                    UserViewModel2 userViewModel = activity.userViewModel;
                                                    if (userViewModel == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                                                        throw null;
                                                    }
                                                    DataRepository repository = userViewModel.repository;
                                                    // The active user is cleared before the search and
                                                    // is set again below only if selectedUser is
                                                    // non-null.
                                                    repository.activeUser = null;
                                                    if (userViewModel == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                                                        throw null;
                                                    }
                                                    // The loop does not stop at the first hit, so if
                                                    // several users share the requested id, the last one
                                                    // in the list wins.
                                                    for (UserEntity entity : repository.userDataSource.getUsers()) {
                                                        if (entity.getId() == longRef.element) {
                                                            activity.selectedUser = entity;
                                                        }
                                                    }
                                                    UserEntity selected = activity.selectedUser;
                                                    if (selected != null) {
                                                        UserViewModel2 currentViewModel = activity.userViewModel;
                                                        if (currentViewModel == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                                                            throw null;
                                                        }
                                                        DataRepository currentRepository = currentViewModel.repository;
                                                        // The repository works with the user's real data,
                                                        // not with the list entry itself.
                                                        UserEntity realUserData = selected.getRealUserData();
                                                        if (realUserData != null) {
                                                            currentRepository.selectUser(realUserData);
                                                        }
                                                        // Set even when the real user data is null;
                                                        // selectUser runs only for non-null data.
                                                        currentRepository.activeUser = realUserData;
                                                    }
                                                    // Navigation can start only on this listener's first
                                                    // counted emission; later emissions just refresh the
                                                    // selection and the active user.
                                                    if (firstSignal && activity.readyCount == 2) {
                                                        AccountStartActivity.openTargetScreen(activity);
                                                    }
                                                }
                                                return Unit.INSTANCE;
                                            }
                                        }
                                        LoginStateListener loginStateListener = new LoginStateListener();
                                        // Observing with this activity as lifecycle owner delivers
                                        // values only while it is started and removes the observer
                                        // when it is destroyed.
                                        loginState.observe(this, new ScreenEventObserver(0, loginStateListener));
                                        SettingsViewModel settingsViewModel5 = this.settingViewModel;
                                        if (settingsViewModel5 != null) {
                                            LiveData pageNumberLiveData = settingsViewModel5.pageNumberLiveData;
                                            final class PageNumberListener extends Lambda<Unit> implements Function1<Object, Unit> {
                                                public PageNumberListener() {
                                                    super(1);
                                                }

                                                @Override
                                                public final Unit invoke(Object value) {
                                                    Integer pageNumber = (Integer) value;
                                                    // Only a page number of exactly 1 counts; null and
                                                    // other values are ignored.
                                                    if (pageNumber != null && pageNumber.intValue() == 1) {
                                                        AccountStartActivity activity = AccountStartActivity.this;
                                                        // The pre-increment compares the new value, so the
                                                        // target screen opens only on the emission that
                                                        // brings the count to exactly 2.
                                                        if (++activity.readyCount == 2) {
                                                            AccountStartActivity.openTargetScreen(activity);
                                                        }
                                                    }
                                                    return Unit.INSTANCE;
                                                }
                                            }
                                            PageNumberListener pageNumberListener = new PageNumberListener();
                                            // Registered after the login-state observer and bound
                                            // to the same lifecycle.
                                            pageNumberLiveData.observe(this, new PortalScreenEventObserver(0, pageNumberListener));
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
