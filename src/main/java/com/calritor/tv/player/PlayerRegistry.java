package com.calritor.tv.player;

import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class PlayerRegistry {
    public static PlayerRegistry instance;
    /**
     * Keyed by channel id.
     */
    public final HashMap<String, RecordModel> players = new HashMap<>();

    /**
     * Returns null when no player is registered for chnId.
     */
    public final RecordModel getPlayer(String chnId) {
        return players.get(chnId);
    }

    public final RecordModel findPlayer(Uri uri) {
        uri.toString();
        Iterator<RecordModel> iterator = players.values().iterator();
        if (iterator.hasNext()) {
            iterator.next();
            throw new NullPointerException();
        }
        return null;
    }

    public static final class RecordModel {
        public RecordModel() {
            throw new NullPointerException();
        }

        public final void startRecording(int what, int extra) {
            if (what == 452) {
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof RecordModel))
                return false;
            if (!Objects.equals(null, null))
                return false;
            if (!Objects.equals(null, null))
                return false;
            if (!Objects.equals(null, null))
                return false;
            return true;
        }

        @Override
        public final int hashCode() {
            throw new NullPointerException();
        }

        @Override
        public final String toString() {
            return "RecordModel(chnId=null, recordParams=null, player=null)";
        }
    }

    public static final class RecordParams {
        @Override
        public final boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof RecordParams))
                return false;
            if (!Objects.equals(null, null))
                return false;
            if (!Objects.equals(null, null))
                return false;
            if (!Objects.equals(null, null))
                return false;
            return true;
        }

        @Override
        public final int hashCode() {
            throw new NullPointerException();
        }

        @Override
        public final String toString() {
            return "RecordParams(channelId=null, recMode=false, timeShiftMode=false, outputPath=null, durationSec=0, segmentSec=0, channelTitle=null)";
        }
    }
}
