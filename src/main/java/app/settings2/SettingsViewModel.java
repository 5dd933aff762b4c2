/*
 * Backs the settings screen with values from a DataRepository. It reuses four of the repository's
 * LiveData objects and reads or writes settings through the repository's SettingDataSource and its
 * SharedPreferences. Several getters return a setting's current value, and a matching is...Set
 * method returns that setting's forced flag. The channel sort order is normalised to "name" or
 * "number", saved to preferences, and pushed into RequestBuild's shared request parameters.
 * Fast-key lookups turn remote key codes into functions, trying custom mappings before defaults.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.glide.ProtocolUtils;

import com.calritor.tv.requestBuild.RequestBuild;
import com.calritor.tv.room.data.AuthManager.AuthApiState;
import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.data.FastKeyGroupLookupKt;
import com.calritor.tv.room.data.SettingDataSource;
import com.calritor.tv.room.data.SettingDataSource.AppVersionInfo;
import com.calritor.tv.room.data.SettingDataSource.DeviceMac.LockOpenTime;
import com.calritor.tv.room.data.SettingDataSource.FastKeyFunc;
import com.calritor.tv.room.data.SettingDataSource.FastKeyInfo;
import com.calritor.tv.room.data.SettingDataSource.FixedKeyData;
import com.calritor.tv.room.data.SettingDataSource.StreamType;
import com.calritor.tv.room.data.SettingDataSource.UserAgentDef;
import com.calritor.tv.room.data.model.AppChangeLogInfo;
import com.calritor.tv.room.db.entity.UserEntity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SettingsViewModel extends ViewModel {
    public final DataRepository repository;

    /**
     * Same object as repository.settingDataSource, taken once at construction.
     */
    public final com.calritor.tv.room.data.SettingDataSource settings;

    /**
     * These four fields hold the repository's own LiveData references, not copies, so a value set
     * through them reaches every observer of the repository fields.
     */
    public final MutableLiveData<Integer> pageNumberLiveData;
    public final MutableLiveData<AppChangeLogInfo> changeLogLiveData;
    public final MutableLiveData<AppVersionInfo> sortOptionLiveData;
    public final MutableLiveData<AuthApiState> channelGroupLiveData;

    public SettingsViewModel(DataRepository dataRepository) {
        DataRepository repository = dataRepository;
        this.repository = repository;
        this.settings = repository.settingDataSource;
        MutableLiveData<Integer> pageNumberLiveData2 = repository.systemConfigState;

        this.pageNumberLiveData = pageNumberLiveData2;
        this.changeLogLiveData = repository.changeLogLiveData;
        this.sortOptionLiveData = repository.appVersionInfo;
        this.channelGroupLiveData = repository.authApiState;
    }

    /**
     * Sets the licence check back to its start; the observer of channelGroupLiveData then asks
     * the repository for a new check.
     */
    public final void checkAuth() {
        this.channelGroupLiveData.setValue(AuthApiState.AUTH_API_STATE_INIT);
    }

    /**
     * Appends /Download to the absolute path of the app's internal files directory. The directory
     * is not created here.
     */
    public static String getDownloadPath(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context.getFilesDir().getAbsolutePath() + "/Download";
    }

    /**
     * Reads the VodSeriesExitAction setting's value, which must be a Number, as an int.
     */
    public final int getFontSize() {
        return ((Number) this.settings.getVodSeriesExitAction().value()).intValue();
    }

    /**
     * True when that same VodSeriesExitAction setting is marked forced.
     */
    public final boolean isFontSizeSet() {
        return this.settings.getVodSeriesExitAction().getForced();
    }

    /**
     * Copies the saved sort order into ProtocolUtils and then into RequestBuild's sortBy
     * parameter, so later requests use it. A null stored value fails the not-null check.
     */
    public final void updateChannelSortBy() {
        String sortBy = this.settings.getChannelSortBy();
        Intrinsics.checkNotNullParameter(sortBy, "value");
        // Anything other than "name" falls back to sorting by number
        ProtocolUtils.INSTANCE.setDefaultSortBy(!Intrinsics.areEqual(sortBy, "name") ? "number" : "name");
        RequestBuild.INSTANCE.setParam("sortBy", ProtocolUtils.INSTANCE.getDefaultSortBy());
    }

    public final void saveLastAppVersion() {
        SharedPreferences.Editor editor = this.settings.getPrefs().edit();
        // Stores this build's version, the one the update dialog names.
        editor.putString("clap.setting.key_last_app_version", "1.5.0");
        // apply() writes in the background, and the in-memory preferences show the new value at
        // once.
        editor.apply();
    }

    /**
     * Replaces any earlier skipped version, because all skipped versions share one key.
     */
    public final void saveSkipAppVersion(String str) {
        Intrinsics.checkNotNullParameter(str, "version");
        SharedPreferences.Editor editor = this.settings.getPrefs().edit();
        editor.putString("clap.setting.key_skip_app_version", str);
        editor.apply();
    }

    /**
     * Does nothing when str equals the stored value. Otherwise any value but "name", null
     * included, is saved as "number": stored "name" and str "date" saves "number". RequestBuild is
     * not touched here, because updateChannelSortBy does that.
     */
    public final void saveChannelSortBy(String str) {
        SettingDataSource settings = this.settings;
        if (!Intrinsics.areEqual(settings.getChannelSortBy(), str)) {
            settings.setChannelSortBy(!Intrinsics.areEqual(str, "name") ? "number" : str);
            settings.getPrefs().edit().putString("clap.setting.channel_sort_by", settings.getChannelSortBy()).apply();
        }
    }

    /**
     * Accepts either the channel password setting's current value or the super password. Matching
     * is exact and case-sensitive.
     */
    public final boolean checkPassword(String str) {
        Intrinsics.checkNotNullParameter(str, "password");
        return Intrinsics.areEqual(str, (String) this.settings.getChannelPassword().value()) || Intrinsics.areEqual(str, this.settings.getSuperPassword());
    }

    /**
     * Reads the ChannelListWindowStyle setting's value as an int.
     */
    public final int getPageNumber() {
        return ((Number) this.settings.getChannelListWindowStyle().value()).intValue();
    }

    /**
     * i is the key code and i2 the function slot within that key's custom list.
     */
    public final FastKeyFunc getFastKeyType(int i, int i2) {
        SettingDataSource settings = this.settings;
        // OEM builds use their own codes for these keys
        if (RequestBuild.INSTANCE.checkIsOemApp()) {
            switch (i) {
                case 131:
                    i = 183;
                    break;
                case 132:
                    i = 184;
                    break;
                case 133:
                    i = 185;
                    break;
                case 134:
                    i = 186;
                    break;
                default:
                    break;
            }
        }
        // Custom mappings in keyGroupSettingKeys take precedence over defaultKeyFuncs. A key found
        // in neither map yields FAST_KEY_UNDEFINE.
        Map<Integer, List<String>> map = settings.getKeyGroupSettingKeys();
        FastKeyFunc func;
        // With a custom mapping, slot i2 is resolved first, and slot 0 is the fallback when that
        // gives FAST_KEY_UNDEFINE. For example, on an OEM build key 131 becomes 183. If 183 maps
        // to ["a","b"], i2=1 and "b" resolves to FAST_KEY_UNDEFINE, the result is
        // getFastKeyFunc("a"). An i2 outside the list throws IndexOutOfBoundsException.
        if (map.containsKey(i)) {
            List<String> list = map.get(i);
            Intrinsics.checkNotNull(list);
            func = settings.getFastKeyFunc(list.get(i2));
            // getFastKeyFunc must not return null for a stored name, otherwise this check throws.
            Intrinsics.checkNotNull(func);
            if (func == FastKeyFunc.FAST_KEY_UNDEFINE && i2 != 0) {
                func = settings.getFastKeyFunc(list.get(0));
                Intrinsics.checkNotNull(func);
            }
        } else {
            FastKeyFunc defaultFunc = settings.getDefaultKeyFuncs().get(i);
            func = defaultFunc == null ? FastKeyFunc.FAST_KEY_UNDEFINE : defaultFunc;
        }
        return func;
    }

    public final ArrayList<FastKeyInfo> getFastKeyList(int i) {
        return this.settings.getFastKeyInfos(i);
    }

    /**
     * Calls the shared lookup function from FastKeyGroupLookupKt and casts its result to List
     * without checking element types.
     */
    public final List<FastKeyFunc> getFastKeyGroup(int i) {
        return (List) FastKeyGroupLookupKt.getFastKeyGroupLookup().invoke(i);
    }

    /**
     * Only keys whose name appears in oemKeyMap are listed, in keyGroupSettingKeys iteration
     * order. i picks the function slot and must be within each listed key's list.
     */
    public final ArrayList<FastKeyInfo> getChannelKeyInfos(int i) {
        SettingDataSource settings = this.settings;
        ArrayList<FastKeyInfo> list = new ArrayList<>();
        for (Map.Entry<Integer, List<String>> entry : settings.getKeyGroupSettingKeys().entrySet()) {
            int keyCode = entry.getKey().intValue();
            List<String> value = entry.getValue();
            // A code missing from keyCodeNames gives a null name, which is skipped unless
            // oemKeyMap has a null key.
            String keyName = settings.getKeyCodeNames().get(keyCode);
            LinkedHashMap<String, String> remoteDefineKeyMap = settings.getOemKeyMap();
            Collection<String> keys = remoteDefineKeyMap.keySet();
            Intrinsics.checkNotNullExpressionValue(keys, "remoteDefineKeyMap.keys");
            if (keys.contains(keyName)) {
                String funcName = value.get(i);
                String remoteName = remoteDefineKeyMap.get(keyName);
                Intrinsics.checkNotNull(remoteName);
                Intrinsics.checkNotNull(keyName);
                int labelRes = settings.getColorKeyLabelRes(keyName);
                FastKeyFunc func = settings.getFastKeyFunc(funcName);
                list.add(new FastKeyInfo(funcName, keyCode, keyName, labelRes, remoteName, func));
            }
        }
        return list;
    }

    /**
     * Both read RequestBuild's shared request parameters rather than stored settings.
     */
    public final String getCurrentProtocol() {
        return RequestBuild.INSTANCE.getParam("protocol");
    }

    public final String getCurrentServerUrl() {
        return RequestBuild.INSTANCE.getParam("url");
    }

    /**
     * Keeps only fixed keys with a non-empty remote name. Each kept item is the same object as in
     * settings.fixedKeys, and its iconPath is overwritten in place.
     */
    public final ArrayList<FixedKeyData> getRemoteKeyItems() {
        SettingDataSource settings = this.settings;
        ArrayList<FixedKeyData> list = new ArrayList<>();
        for (FixedKeyData item : settings.getFixedKeys()) {
            LinkedHashMap<String, String> map = settings.getOemKeyMap();
            String remoteName = map.get(item.getKey());
            // Null and empty remote names are both skipped, so a key mapped to "" is left out.
            if (remoteName != null && remoteName.length() != 0) {
                String value = map.get(item.getKey());
                Intrinsics.checkNotNull(value);
                // The icon path receives the remote name string itself.
                item.setIconPath(value);
                list.add(item);
            }
        }
        list.toString();
        return list;
    }

    /**
     * True only when the LcnSwitch setting is on and a current user exists whose supportLcn() is
     * true. The user is only looked up when the switch is on.
     */
    public final boolean isLcnSupported() {
        boolean enabled = this.settings.getLcnSwitch().value().booleanValue();
        boolean supported = false;
        if (enabled) {
            UserEntity entity = this.repository.getCurrentUser();
            if (entity != null && entity.supportLcn()) {
                supported = true;
            }
        }
        return supported;
    }

    /**
     * Reads the LeftOptionMergeMenu setting's value, and isDeviceLockedSet reads its forced flag.
     */
    public final boolean isDeviceLocked() {
        return this.settings.getLeftOptionMergeMenu().value().booleanValue();
    }

    public final boolean isDeviceLockedSet() {
        return this.settings.getLeftOptionMergeMenu().getForced();
    }

    /**
     * Returns the LockTimeout setting's current value.
     */
    public final LockOpenTime getPlayerStyle() {
        return this.settings.getLockTimeout().value();
    }

    /**
     * Reads the PfStmTypeTimeshift setting's value, and isThemeSet reads its forced flag.
     */
    public final StreamType getThemeOption() {
        return this.settings.getPfStmTypeTimeshift().value();
    }

    public final boolean isThemeSet() {
        return this.settings.getPfStmTypeTimeshift().getForced();
    }

    /**
     * Reads the ProgramNamePrefixHidden setting's value, and isRecordingSet reads its forced flag.
     */
    public final boolean isRecordingEnabled() {
        return this.settings.getProgramNamePrefixHidden().value().booleanValue();
    }

    public final boolean isRecordingSet() {
        return this.settings.getProgramNamePrefixHidden().getForced();
    }

    /**
     * Returns the remote name mapped to this key name in oemKeyMap, or null when there is none.
     */
    public final String getRemoteDefine(String str) {
        return this.settings.getOemKeyMap().get(str);
    }

    /**
     * Derived by detectUserAgentType on the PortalUserAgent setting rather than read as a stored
     * value.
     */
    public final UserAgentDef getPlayerOption() {
        return this.settings.getPortalUserAgent().detectUserAgentType();
    }
}
