/*
 * Validates user portal entries and exposes connection state and restriction status from a
 * DataRepository. isValidEntity branches on protocol: stalker entries need a valid server URL and,
 * when a MAC is set, a valid MAC; every other protocol needs only a valid server URL.
 * isValidServerUrl splits the input on whitespace and accepts it only when every piece starting
 * with http matches Android's web URL pattern.
 */
package app.settings2;

import android.util.Patterns;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.glide.TimeFormatter;

import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.data.SettingDataSource;
import com.calritor.tv.room.db.entity.UserEntity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UserViewModel extends ViewModel {

    public final MutableLiveData<Integer> connectionState;

    public final DataRepository repository;

    public UserViewModel(final DataRepository dataRepository) {

        super();
        Intrinsics.checkNotNullParameter(dataRepository, "dataRepository");
        this.repository = dataRepository;
        // Shares the LiveData returned by the user data source rather than owning a separate one,
        // so its values come from that source.
        this.connectionState = dataRepository.userDataSource.getCountLiveData();

    }

    public static boolean isValidEntity(final UserEntity userEntity) {

        final String protocol = userEntity.getProtocol();
        boolean equal = Intrinsics.areEqual(protocol, "stalker");
        if(equal) {
            userEntity.getServerName();
            if(!isValidServerUrl(userEntity.getServerUrl())) {

                return false;

            }
            String mac = userEntity.getMac();
            // For stalker, a missing or empty MAC is allowed, so the entry passes on the URL check
            // alone.
            if(mac == null || mac.length() == 0) {

                return true;

            }
            if(!TimeFormatter.isValidMac(mac)) {

                return false;

            }
        }
        else {

            // xtream and any other protocol follow the same rule: a valid server URL is the only
            // requirement.
            equal = Intrinsics.areEqual(protocol, "xtream");
            userEntity.getServerName();
            if(equal) {
                if(!isValidServerUrl(userEntity.getServerUrl())) {

                    return false;

                }
                userEntity.getUser();
                userEntity.getPsw();
            }
            else if(!isValidServerUrl(userEntity.getServerUrl())) {

                return false;

            }
        }
        return true;

    }

    public static boolean isValidServerUrl(final String serverUrl)
    {
        Intrinsics.checkNotNullParameter(serverUrl, "server");
        Iterable charSequences = StringsKt.split(serverUrl, new char[]{'\r', '\n', ' '}, false, 0);
        ArrayList list = new ArrayList();
        for (Object lineObj : charSequences) {
            if (StringsKt.startsWith(StringsKt.trim((CharSequence) lineObj).toString(), "http", true)) {
                list.add(lineObj);
            }
        }

        ArrayList listAllValid = (ArrayList)list;
        // Input without any piece starting with http is rejected.
        if (listAllValid.isEmpty()) {

            return false;

        }

        // Every kept piece must match Patterns.WEB_URL; a single failure makes the result false,
        // though the loop still runs to the end.
        boolean allValid = true;

        Iterator iterator = listAllValid.iterator();
        while (iterator.hasNext()) {
            String matcher = (String)iterator.next();
            if(!Patterns.WEB_URL.matcher(matcher).matches()) {

                allValid = false;

            }
        }
        return allValid;
    }

    /**
     * This is restricted while portal editing is unlocked or enabled.
     */
    public final boolean isRestricted() {
        final SettingDataSource settings = this.repository.settingDataSource;
        // Either flag alone is enough to restrict.
        return settings.getPortalEditUnlocked() || settings.getPortalEditEnable().value();
    }
}
