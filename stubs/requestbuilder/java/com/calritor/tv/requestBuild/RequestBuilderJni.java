package com.calritor.tv.requestBuild;

import com.calritor.tv.room.db.entity.EpgChannelEntity;
import com.calritor.tv.room.db.entity.EpgProgrammeEntity;
import com.calritor.tv.room.db.entity.EpgSourceEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the native request builder (librequestBuilder.so), which no registry serves. The
 * small C library under stubs/requestbuilder/native forwards each `external fun` of RequestBuild
 * here: the parameter store, the licence check (which always refuses), the portal request shapes
 * (PortalRequests) and the XMLTV engine (EpgDatabase).
 */
public final class RequestBuilderJni {
    private RequestBuilderJni() {}

    /** The request parameters ("url", "mac", "token", ...), as the wrappers store them. */
    private static final Map<String, String> params = new LinkedHashMap<>();
    /** The app parameters "0".."7" (RequestParam_Auth_*), set by the licence check. */
    private static final Map<String, String> appParams = new LinkedHashMap<>();

    static final String[] STALKER_CMDS = {"getRealUrl", "getXpcomPortal", "getTvJs", "getToken", "getModules",
        "getProfile", "getAccountInfo", "getLocalization", "getAuth", "getLiveGenres", "getLiveChannels",
        "getAllChannels", "getLiveChannelLink", "setLastChannel", "saveFavChannels", "getFavChannels", "createLink",
        "loadPortal", "getWeek", "getPrograms4ChannelPerDate", "getAllPrograms4Channel",
        "getShortEpgPrograms4Channel", "getVodCategories", "getVodCategoryContent", "getVodSeriesContent",
        "getWatchdog", "getWatchdogReply", "getNoEndedSet", "getNoEndedClear", "getFavSet", "getFavClear",
        "getTimeShift", "getCommon"};
    static final String[] XTREAM_CMDS = {"getLogin", "getCategories", "getLiveCategories", "getVodCategories",
        "getSeriesCategories", "getStreams", "getLiveStreams", "getVodStreams", "getSeriesStreams", "getChannelLink",
        "getCommonInfo", "getVodInfo", "getSeriesInfo", "getFullEpg", "getTimeshiftlLink"};
    private static final String[] PARAM_NAMES = {"lang", "imageVer", "deviceType", "serverToken", "password", "mac",
        "ajaxLoader", "isAuthSecondStep", "isNewToken", "token", "expireDate", "random", "sn", "deviceId1",
        "deviceId2", "hash", "isSupportDeviceId2", "isSupportExtraReq", "needStoreAuthToStb", "realUrl", "url",
        "userName", "serverPortal", "isProfileWithMac", "sortBy", "logBaseUrl", "screenshotBaseUrl", "protocols",
        "zoneId", "userAgent", "protocol", "serverPassword", "serverUserName", "serverUrl", "id", "cId",
        "debugLevel", "isLoginFinish"};

    /** Fills result with the url, headers and queries of command cmd for the stored protocol; 0 on success. */
    public static int getRequest(int cmd, LinkedHashMap<String, String> call, RequestBuild.RequestParams result) {
        Map<String, String> store;
        synchronized (params) {
            store = new LinkedHashMap<>(params);
        }
        try {
            return PortalRequests.build(cmd, store, call, result.getHeaders(), result.getQueries());
        } catch (IllegalArgumentException e) { // a stored url that is no URL
            result.getHeaders().clear();
            result.getQueries().clear();
            return -4;
        }
    }

    public static String[] getRequestCmd() {
        String protocol;
        synchronized (params) {
            protocol = params.get("protocol");
        }
        return ("xtream".equals(protocol) ? XTREAM_CMDS : STALKER_CMDS).clone();
    }

    public static String[] getParamsCmd() {
        return PARAM_NAMES.clone();
    }

    /**
     * Flag 0 fills the caller's keys (every stored one when the map is empty) in place, 1 stores
     * them (a null value removes the key), 2 reads the app parameters like 0.
     */
    public static int getsetParams(int flag, LinkedHashMap<String, String> map) {
        Map<String, String> store = flag == 2 ? appParams : params;
        synchronized (params) {
            switch (flag) {
                case 0:
                case 2:
                    if (map.isEmpty()) {
                        map.putAll(store);
                    } else {
                        for (Map.Entry<String, String> e : map.entrySet()) e.setValue(store.get(e.getKey()));
                    }
                    return 0;
                case 1:
                    for (Map.Entry<String, String> e : map.entrySet()) {
                        if (e.getValue() == null) store.remove(e.getKey());
                        else store.put(e.getKey(), e.getValue());
                    }
                    return 0;
                default:
                    return -1;
            }
        }
    }

    /**
     * The licence check (requestAuthApp). The maker's licence server is not reached: this answers
     * as that server does for a device it does not know, for every package.
     */
    public static int getInfo(String pkg) {
        return refuse();
    }

    /** Binding with a code (requestBindApp): refused the same way, whatever the code. */
    public static int setInfo(String pkg, String code) {
        return refuse();
    }

    private static int refuse() {
        synchronized (params) {
            appParams.put(RequestBuild.RequestParam_Auth_AppState, "not bound");
            appParams.put(RequestBuild.RequestParam_Auth_AppError, "device not registered");
        }
        return 1; // the (stand-in) server answered
    }

    public static int epgInit(String dbPath) {
        return EpgDatabase.init(dbPath);
    }

    public static int epgDeinit() {
        return EpgDatabase.deinit();
    }

    public static int epgSourceOpen(int id, String url, RequestBuild.OnEpgCallbackListener cb) {
        return EpgDatabase.open(id, url, cb);
    }

    public static int epgSourceClose(int id) {
        return EpgDatabase.close(id);
    }

    public static int epgSourceSet(int id, EpgSourceEntity source) {
        return EpgDatabase.setSource(id, source);
    }

    public static EpgSourceEntity epgSourceGet(int id) {
        return EpgDatabase.getSource(id);
    }

    public static int epgParseStart(int id, String path) {
        return EpgDatabase.parseStart(id, path);
    }

    public static int epgParseStop(int id) {
        return EpgDatabase.parseStop(id);
    }

    public static EpgChannelEntity[] epgChannelGet(int id, int offset, String limit) {
        return EpgDatabase.channels(id, offset, limit);
    }

    public static EpgProgrammeEntity[] epgProgramsGet(int id, String channelId) {
        return EpgDatabase.programmes(id, channelId);
    }
}
