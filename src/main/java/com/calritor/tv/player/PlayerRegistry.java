/*
 * Keeps the running recordings in a map keyed by channel id, each held as a RecordModel with its
 * RecordParams and the IjkMediaPlayer that writes it. A recording can be looked up by channel id,
 * or by matching a Uri's path against the playlist path it writes. When its player reports event
 * 452, a recording removes itself from the map through the shared static instance, so instance
 * must be set before such events arrive. RecordModel and RecordParams are value types, and their
 * equality and hashing cover every field.
 */
package com.calritor.tv.player;

import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlayerRegistry {
    /**
     * RecordModel.startRecording reads this to remove finished recordings, so it must not be null
     * when that runs.
     */
    public static PlayerRegistry instance;
    /**
     * Maps a channel id to its recording; a second put under the same id replaces the first.
     */
    public final HashMap<String, RecordModel> players = new HashMap<>();

    /**
     * Returns null when the channel has no recording.
     */
    public final RecordModel getPlayer(String chnId) {
        return players.get(chnId);
    }

    /**
     * Scans every recording and compares only the Uri's path with outputPath, so scheme and query
     * are ignored; returns null when nothing matches.
     */
    public final RecordModel findPlayer(Uri uri) {
        uri.toString();
        Iterator<RecordModel> iterator = players.values().iterator();
        while (iterator.hasNext()) {
            RecordModel model = iterator.next();
            // A recording is found by the playlist it writes, the path it is played back from.
            if (Objects.equals(uri.getPath(), model.recordParams.outputPath)) return model;
        }
        return null;
    }

    /** A running recording: the channel, its parameters and the player that writes it. */
    public static final class RecordModel {
        /**
         * The key this model is stored under in players, used again when it removes itself.
         */
        public final String chnId;
        public final RecordParams recordParams;
        public final IjkMediaPlayer player;

        public RecordModel(String chnId, RecordParams recordParams, IjkMediaPlayer player) {
            this.chnId = chnId;
            this.recordParams = recordParams;
            this.player = player;
        }

        /** An event (what, extra) of the recording player: a record event or an error. */
        public final void startRecording(int what, int extra) {
            // On 452 the two-argument remove deletes the entry only while it still maps to this
            // model, so a newer recording stored under the same channel is left in place.
            if (what == 452) {
                // 452: the player has stopped writing the file, so the recording is over.
                instance.players.remove(chnId, this);
                return;
            }
            // Every other event is only logged, and the recording stays registered.
            Log.e("MediaRecord", "record " + chnId + ": event " + what + ", " + extra);
        }

        /**
         * Two models are equal when channel, parameters and player are all equal; hashCode uses
         * the same three fields, so the two stay consistent.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof RecordModel))
                return false;
            RecordModel other = (RecordModel) o;
            if (!Objects.equals(chnId, other.chnId))
                return false;
            if (!Objects.equals(recordParams, other.recordParams))
                return false;
            if (!Objects.equals(player, other.player))
                return false;
            return true;
        }

        @Override
        public final int hashCode() {
            return Objects.hash(chnId, recordParams, player);
        }

        @Override
        public final String toString() {
            return "RecordModel(chnId=" + chnId + ", recordParams=" + recordParams + ", player=" + player + ")";
        }
    }

    /**
     * What to record: the channel, recording (recMode) or time-shift buffer (timeShiftMode), the
     * playlist path the player writes (its .ts beside it), the length (0: until stopped), the
     * playlist's segment length and the channel's title.
     */
    public static final class RecordParams {
        public final String channelId;
        public final boolean recMode;
        public final boolean timeShiftMode;
        /**
         * findPlayer compares a Uri's path against this value.
         */
        public final String outputPath;
        public final int durationSec;
        public final int segmentSec;
        public final String channelTitle;

        public RecordParams(String channelId, boolean recMode, boolean timeShiftMode, String outputPath, int durationSec, int segmentSec, String channelTitle) {
            this.channelId = channelId;
            this.recMode = recMode;
            this.timeShiftMode = timeShiftMode;
            this.outputPath = outputPath;
            this.durationSec = durationSec;
            this.segmentSec = segmentSec;
            this.channelTitle = channelTitle;
        }

        /**
         * Value equality over all seven fields, so two parameter sets differing only in title are
         * not equal.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof RecordParams))
                return false;
            RecordParams other = (RecordParams) o;
            if (!Objects.equals(channelId, other.channelId) || recMode != other.recMode || timeShiftMode != other.timeShiftMode)
                return false;
            if (!Objects.equals(outputPath, other.outputPath) || durationSec != other.durationSec || segmentSec != other.segmentSec)
                return false;
            if (!Objects.equals(channelTitle, other.channelTitle))
                return false;
            return true;
        }

        /**
         * Hashes the same seven fields that equals compares, which keeps RecordModel's own hash
         * consistent with its equality.
         */
        @Override
        public final int hashCode() {
            return Objects.hash(channelId, recMode, timeShiftMode, outputPath, durationSec, segmentSec, channelTitle);
        }

        @Override
        public final String toString() {
            return "RecordParams(channelId=" + channelId + ", recMode=" + recMode + ", timeShiftMode=" + timeShiftMode + ", outputPath=" + outputPath
                    + ", durationSec=" + durationSec + ", segmentSec=" + segmentSec + ", channelTitle=" + channelTitle + ")";
        }
    }
}
