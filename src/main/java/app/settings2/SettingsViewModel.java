package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.q_2;

import app.glide.ProtocolUtils;

import com.calritor.tv.requestBuild.RequestBuild;
import com.calritor.tv.room.data.AuthViewModel.AuthApiState;
import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.data.SettingDataSource;
import com.calritor.tv.room.data.SettingDataSource.AppVersionInfo;
import com.calritor.tv.room.data.SettingDataSource.DeviceMac.LockOpenTime;
import com.calritor.tv.room.data.SettingDataSource.FastKeyFunc;
import com.calritor.tv.room.data.SettingDataSource.FastKeyFunc.FastKeyGroupLookup;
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

/**
 * Exposes SettingDataSource values to the settings screens. The LiveData fields hold the
 * repository's own instances, so observers here see the same updates as the repository.
 */
public final class SettingsViewModel extends ViewModel {
    public final DataRepository repository;

    public final com.calritor.tv.room.data.SettingDataSource settings;

    public final q_2<Integer> pageNumberLiveData;
    public final q_2<AppChangeLogInfo> changeLogLiveData;
    public final q_2<AppVersionInfo> sortOptionLiveData;
    public final q_2<AuthApiState> channelGroupLiveData;

    public SettingsViewModel(DataRepository dataRepository) {
        DataRepository repository = dataRepository;
        this.repository = repository;
        this.settings = repository.settingDataSource;
        q_2<Integer> pageNumberLiveData2 = repository.pageNumberLiveData;

        this.pageNumberLiveData = pageNumberLiveData2;
        this.changeLogLiveData = repository.changeLogLiveData;
        this.sortOptionLiveData = repository.sortOptionLiveData;
        this.channelGroupLiveData = repository.channelGroupLiveData;
    }

    public final boolean isAutoUpdateEnabled() {
        return this.settings.autoUpdate.getValue().booleanValue();
    }

    public final boolean isPlayerNoticeEnabled() {
        return this.settings.autoUpdate.isSet;
    }

    /**
     * The result is the app's internal files directory with "/Download" appended and no trailing
     * separator.
     */
    public static String getDownloadPath(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context.getFilesDir().getAbsolutePath() + "/Download";
    }

    public final int getFontSize() {
        return ((Number) this.settings.fontSize.getValue()).intValue();
    }

    public final boolean isFontSizeSet() {
        return this.settings.fontSize.isSet;
    }

    public final void updateChannelSortBy() {
        String sortBy = this.settings.channelSortBy;
        Intrinsics.checkNotNullParameter(sortBy, "value");
        // Anything other than "name" falls back to sorting by number
        ProtocolUtils.sortBy = !Intrinsics.areEqual(sortBy, "name") ? "number" : "name";
        // Sends the normalized value, so the request parameter is only ever "name" or "number".
        RequestBuild.INSTANCE.setParam("sortBy", ProtocolUtils.sortBy);
    }

    public final void saveLastAppVersion() {
        SharedPreferences.Editor editor = this.settings.preferences.edit();
        // Stores the fixed string "1.5.0", whatever build is running.
        editor.putString("clap.setting.key_last_app_version", "1.5.0");
        editor.apply();
    }

    public final void saveSkipAppVersion(String str) {
        Intrinsics.checkNotNullParameter(str, "version");
        SharedPreferences.Editor editor = this.settings.preferences.edit();
        editor.putString("clap.setting.key_skip_app_version", str);
        editor.apply();
    }

    /**
     * The write is skipped only when the argument equals the stored value. Any other argument,
     * including null, is stored as "number" unless it is "name". This does not update
     * ProtocolUtils.sortBy or the request parameter; updateChannelSortBy does that.
     */
    public final void saveChannelSortBy(String str) {
        SettingDataSource settings = this.settings;
        if (!Intrinsics.areEqual(settings.channelSortBy, str)) {
            settings.channelSortBy = !Intrinsics.areEqual(str, "name") ? "number" : str;
            settings.preferences.edit().putString("clap.setting.channel_sort_by", settings.channelSortBy).apply();
        }
    }

    public final boolean checkPassword(String str) {
        Intrinsics.checkNotNullParameter(str, "password");
        // Either the channel password or the super password is accepted.
        return Intrinsics.areEqual(str, (String) this.settings.channelPassword.getValue()) || Intrinsics.areEqual(str, this.settings.superPassword);
    }

    public final int getPageNumber() {
        return ((Number) this.settings.pageNumber.getValue()).intValue();
    }

    /**
     * i is a key code and i2 is a slot index into that key's function list. i2 must be within the
     * list, or list.get throws. The OEM remap below runs before both the custom and the default
     * lookups.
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
        // Custom mappings in fastKeyMap take precedence over defaultFastKeyMap. A key found in
        // neither map yields FAST_KEY_UNDEFINE.
        Map<Integer, List<String>> map = settings.fastKeyMap;
        FastKeyFunc func;
        if (map.containsKey(i)) {
            List<String> list = map.get(i);
            Intrinsics.checkNotNull(list);
            func = settings.parseFastKeyFunc(list.get(i2));
            Intrinsics.checkNotNull(func);
            // An undefined non-zero slot falls back to slot 0. Slot 0 itself has no fallback.
            if (func == FastKeyFunc.FAST_KEY_UNDEFINE && i2 != 0) {
                func = settings.parseFastKeyFunc(list.get(0));
                Intrinsics.checkNotNull(func);
            }
        } else {
            FastKeyFunc defaultFunc = settings.defaultFastKeyMap.get(i);
            func = defaultFunc == null ? FastKeyFunc.FAST_KEY_UNDEFINE : defaultFunc;
        }
        return func;
    }

    public final ArrayList<FastKeyInfo> getFastKeyList(int i) {
        return this.settings.getFastKeyInfos(i);
    }

    public final List<FastKeyFunc> getFastKeyGroup(int i) {
        return (List) FastKeyGroupLookup.INSTANCE.invoke(i);
    }

    /**
     * Only keys whose name appears in remoteDefineKeyMap are listed, in fastKeyMap iteration
     * order. i picks the function slot and must be within each listed key's list.
     */
    public final ArrayList<FastKeyInfo> getChannelKeyInfos(int i) {
        SettingDataSource settings = this.settings;
        ArrayList<FastKeyInfo> list = new ArrayList<>();
        for (Map.Entry<Integer, List<String>> entry : settings.fastKeyMap.entrySet()) {
            int keyCode = entry.getKey().intValue();
            List<String> value = entry.getValue();
            String keyName = settings.keyCodeNames.get(keyCode);
            LinkedHashMap<String, String> remoteDefineKeyMap = settings.remoteDefineKeyMap;
            Collection<String> keys = remoteDefineKeyMap.keySet();
            Intrinsics.checkNotNullExpressionValue(keys, "remoteDefineKeyMap.keys");
            if (keys.contains(keyName)) {
                String funcName = value.get(i);
                String remoteName = remoteDefineKeyMap.get(keyName);
                Intrinsics.checkNotNull(remoteName);
                Intrinsics.checkNotNull(keyName);
                int labelRes = SettingDataSource.getKeyLabelRes(keyName);
                FastKeyFunc func = settings.parseFastKeyFunc(funcName);
                list.add(new FastKeyInfo(funcName, keyCode, keyName, labelRes, remoteName, func));
            }
        }
        return list;
    }

    public final String getCurrentProtocol() {
        return this.settings.currentProtocol.getValue();
    }

    public final String getCurrentServerUrl() {
        return this.settings.currentServerUrl.getValue();
    }

    /**
     * Keeps only fixed keys with a non-empty remote name. Each kept item is the same object as in
     * settings.fixedKeys, and its remoteName is overwritten in place.
     */
    public final ArrayList<FixedKeyData> getRemoteKeyItems() {
        SettingDataSource settings = this.settings;
        ArrayList<FixedKeyData> list = new ArrayList<>();
        for (FixedKeyData item : settings.fixedKeys) {
            LinkedHashMap<String, String> map = settings.remoteDefineKeyMap;
            String remoteName = map.get(item.key);
            if (remoteName != null && remoteName.length() != 0) {
                String value = map.get(item.key);
                Intrinsics.checkNotNull(value);
                item.remoteName = value;
                list.add(item);
            }
        }
        list.toString();
        return list;
    }

    /**
     * Both conditions are required: the LCN setting must be on and the current user must support
     * it. With no current user the result is false.
     */
    public final boolean isLcnSupported() {
        boolean enabled = this.settings.lcnEnabled.getValue().booleanValue();
        boolean supported = false;
        if (enabled) {
            UserEntity entity = this.repository.getCurrentUser();
            if (entity != null && entity.supportLcn()) {
                supported = true;
            }
        }
        return supported;
    }

    public final boolean isDeviceLocked() {
        return this.settings.deviceLocked.getValue().booleanValue();
    }

    public final boolean isDeviceLockedSet() {
        return this.settings.deviceLocked.isSet;
    }

    public final LockOpenTime getPlayerStyle() {
        return this.settings.playerStyle.getValue();
    }

    public final StreamType getThemeOption() {
        return this.settings.themeOption.getValue();
    }

    public final boolean isThemeSet() {
        return this.settings.themeOption.isSet;
    }

    public final boolean isRecordingEnabled() {
        return this.settings.recording.getValue().booleanValue();
    }

    public final boolean isRecordingSet() {
        return this.settings.recording.isSet;
    }

    public final String getRemoteDefine(String str) {
        return this.settings.remoteDefineKeyMap.get(str);
    }

    public final String getSearchHint() {
        return this.settings.searchHint.getValue();
    }

    public final String getSearchPlaceholder() {
        return this.settings.searchPlaceholder.getValue();
    }

    public final UserAgentDef getPlayerOption() {
        return this.settings.playerOption.getSelected();
    }

    /**
     * This reads repository.appSettings, while isRemoteSet reads the flag on settings.
     */
    public final boolean isRemoteSupported() {
        return this.repository.appSettings.remoteSupported.getValue().booleanValue();
    }

    public final boolean isRemoteSet() {
        return this.settings.remoteSupported.isSet;
    }
}
