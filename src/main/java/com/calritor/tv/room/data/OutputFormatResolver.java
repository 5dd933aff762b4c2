/*
 * Chooses the stream output format from the profile's allowed formats and the user's timeshift
 * stream type setting, and works it out again on each invoke.
 */
package com.calritor.tv.room.data;

import com.calritor.tv.room.data.model.profile.Profile;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OutputFormatResolver extends Lambda<String> implements Function0<String> {
    public final DataRepository repository;

    public OutputFormatResolver(DataRepository repository) {
        super(0);
        this.repository = repository;
    }

    @Override
    public final String invoke() {
        List allowedOutputFormats;
        Profile.Info info = this.repository.profileInfo;
        if (info == null || (allowedOutputFormats = info.getAllowedOutputFormats()) == null) {
            allowedOutputFormats = EmptyList.INSTANCE;
        }
        String format = this.repository.settingDataSource.getPfStmTypeTimeshift().value().getValue();
        // The order of preference is the user's setting if allowed, then m3u8, then ts, and
        // otherwise the first allowed entry; an absent or empty list gives ts. Example: allowed
        // [mkv, ts] with setting mp4 returns ts, and allowed [mkv] returns mkv.
        if (!allowedOutputFormats.isEmpty()) {
            if (allowedOutputFormats.contains(format)) {
                return format;
            }
            if (allowedOutputFormats.contains("m3u8")) {
                return "m3u8";
            }
            if (!allowedOutputFormats.contains("ts")) {
                return (String) allowedOutputFormats.get(0);
            }
        }
        return "ts";
    }
}
