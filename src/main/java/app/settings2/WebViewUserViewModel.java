/*
 * Builds a user record for a web view from two sources. The first is the repository's current
 * user, copied into one UserEntity that lives as long as the view model. The second, for the
 * stalker protocol only, is RequestBuild's shared request parameters, which override single
 * fields. loadUser returns that same mutable object on every call, so all callers share it. A
 * protocol other than stalker, xtream or m3u, or no protocol, resets it to a fresh UserEntity.
 * Checked exceptions from decoding or parsing are rethrown without being declared.
 */
package app.settings2;

import androidx.lifecycle.ViewModel;

import com.calritor.tv.requestBuild.RequestBuild;
import com.calritor.tv.room.data.DataRepository;
import com.calritor.tv.room.db.entity.UserEntity;

import kotlin.jvm.internal.Intrinsics;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class WebViewUserViewModel extends ViewModel {
    public final DataRepository repository;
    /**
     * Reused across loadUser calls and handed out to callers. Its contents are replaced in place
     * and the reference never changes.
     */
    public final UserEntity user;
    /**
     * Cleared whenever loadUser finds a current user.
     */
    public final HashMap<String, String> userParams;

    public WebViewUserViewModel(DataRepository dataRepository) {
        Intrinsics.checkNotNullParameter(dataRepository, "dataRepository");
        this.repository = dataRepository;
        this.user = new UserEntity();
        this.userParams = new HashMap<>();
    }

    public final UserEntity loadUser() {
        try {
            UserEntity user = this.repository.getCurrentUser();
            UserEntity target = this.user;
            // With no current user, target keeps whatever the previous call left in it before the
            // parameters are applied.
            if (user != null) {
                this.userParams.clear();
                target.copyFrom(user);
            }
            Intrinsics.checkNotNullParameter(target, "user");
            // The stalker branch fills this map with the keys to ask RequestBuild for, each with a
            // null placeholder. Entries still null after getParams are skipped, and insertion
            // order sets the order in which fields are applied.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            RequestBuild build = RequestBuild.INSTANCE;
            String protocol = build.getParam("protocol");
            boolean supported;
            // A missing protocol counts as unsupported, so the user is reset below.
            if (protocol == null) {
                target.toString();
                supported = false;
            } else {
                switch (protocol) {
                    case "stalker":
                        // Only the stalker protocol carries the account data in the request parameters
                        params.put("id", null);
                        params.put("protocol", null);
                        params.put("url", null);
                        params.put("realUrl", null);
                        params.put("sn", null);
                        params.put("token", null);
                        params.put("mac", null);
                        params.put("userAgent", null);
                        params.put("expireDate", null);
                        params.put("deviceType", null);
                        params.put("imageVer", null);
                        params.put("isSupportExtraReq", null);
                        params.put("userName", null);
                        params.put("password", null);
                        params.put("deviceId1", null);
                        params.put("deviceId2", null);
                        build.getParams(params);
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (value != null) {
                                switch (key) {
                                    case "protocol":
                                        target.setProtocol(value);
                                        break;
                                    case "imageVer":
                                        // imageVer is URL-decoded as UTF-8, so "a%20b" and "a+b"
                                        // both become "a b".
                                        target.setImageVer(URLDecoder.decode(value, "UTF-8"));
                                        break;
                                    case "userName":
                                        target.setUser(value);
                                        break;
                                    case "id":
                                        // A non-numeric id throws NumberFormatException, which
                                        // leaves loadUser through the catch below.
                                        target.setId(Long.parseLong(value));
                                        break;
                                    case "sn":
                                        target.setSn(value);
                                        break;
                                    case "mac":
                                        target.setMac(value);
                                        break;
                                    case "url":
                                        // serverUrl is replaced only when checkUrlExist returns
                                        // false for this URL.
                                        if (!target.checkUrlExist(value)) {
                                            target.setServerUrl(value);
                                        }
                                        break;
                                    case "deviceId1":
                                        target.setDeviceId1(value);
                                        break;
                                    case "deviceId2":
                                        target.setDeviceId2(value);
                                        break;
                                    case "token":
                                        target.setToken(value);
                                        break;
                                    case "userAgent":
                                        target.setUa(value);
                                        break;
                                    case "deviceType":
                                        target.setDeviceType(value);
                                        break;
                                    case "password":
                                        target.setPsw(value);
                                        break;
                                    // realUrl, expireDate and isSupportExtraReq are requested but
                                    // not copied onto the user.
                                    default:
                                        break;
                                }
                            }
                        }
                        supported = true;
                        break;
                    // xtream and m3u keep the copied user as it is, without reading any
                    // parameters.
                    case "xtream":
                    case "m3u":
                        supported = true;
                        break;
                    default:
                        target.toString();
                        supported = false;
                        break;
                }
            }
            if (supported) {
                Objects.toString(target);
            } else {
                // Resetting through copyFrom keeps the same object, so callers already holding it
                // see the empty user too.
                target.copyFrom(new UserEntity());
            }
            return target;
        } catch (Throwable throwable) {
            // Any throwable, checked exceptions from URLDecoder included, leaves with its own
            // type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast checks nothing and the original throwable is thrown
        // as it is. The declared RuntimeException is never returned and only lets callers write
        // throw.
        throw (T) thrown;
    }
}
