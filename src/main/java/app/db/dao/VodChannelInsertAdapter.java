/*
 * Turns a VodInfo2 into one INSERT OR REPLACE on vod_channels. Every one of the 12 placeholders is
 * bound on each call, with absent strings bound as NULL. The seriesArray list is joined into a
 * single text value before binding.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calritor.tv.room.db.Converters;
import com.calritor.tv.room.db.StalkerDatabase;

import java.util.List;

import app.programs.VodInfo2;

/**
 * Writes a VodInfo2 into vod_channels with the fields VodChannelDao2 reads back. By position: id
 * to user_id, country to ch_id, originalTitle to title, director to description, cast to actors,
 * region to screen_shot, language to cmd, episodeCount, seasonCount and totalEpisodes to has_file,
 * is_series and is_season, tags to series, posterUrl to rtsp.
 */
public final class VodChannelInsertAdapter extends EntityInsertionAdapter {
    /**
     * Supplies the converter read in bind; the adapter has no other use for this DAO.
     */
    public final VodChannelDao2 vodChannelDao;

    public VodChannelInsertAdapter(VodChannelDao2 vodChannelDao, StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
        this.vodChannelDao = vodChannelDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        VodInfo2 entity = (VodInfo2) object;
        String series;
        // Positions 1 and 2 hold the same pair that VodChannelDeleteAdapter matches on, so a row
        // written here can be deleted by passing the same entity.
        statement.bindLong(1, entity.id);
        String chId = entity.country;
        if (chId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, chId);
        }
        String title = entity.originalTitle;
        if (title == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, title);
        }
        String description = entity.director;
        if (description == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, description);
        }
        String actors = entity.cast;
        if (actors == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, actors);
        }
        String screenShot = entity.region;
        if (screenShot == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, screenShot);
        }
        String cmd = entity.cmd;
        if (cmd == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, cmd);
        }
        // hasFiles, isSeries and isSeason are bound as plain integers with no null branch, so
        // these three columns are never NULL.
        statement.bindLong(8, entity.hasFiles);
        statement.bindLong(9, entity.isSeries);
        statement.bindLong(10, entity.isSeason);
        Converters converter = this.vodChannelDao.converter;
        List<String> genres = entity.seriesArray;
        converter.getClass();
        // For example, seriesArray ["a", "b"] becomes "a,b", while a null list leaves series null
        // and binds NULL at position 11.
        if (genres != null) {
            // the list is stored as one comma-separated string
            series = String.join(",", genres);
        } else {
            series = null;
        }
        if (series == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, series);
        }
        String rtsp = entity.rtspUrl;
        if (rtsp == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, rtsp);
        }
    }

    @Override
    public final String createQuery() {
        // No id column is written. OR REPLACE replaces any existing row that these values conflict
        // with on a uniqueness constraint, instead of failing.
        return "INSERT OR REPLACE INTO `vod_channels` (`user_id`,`ch_id`,`title`,`description`,`actors`,`screen_shot`,`cmd`,`has_file`,`is_series`,`is_season`,`series`,`rtsp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
