package app.db.dao;

import com.calritor.tv.room.db.StalkerDatabase;

import java.util.List;

import app.programs.VodInfo2;

/**
 * Writes a VodInfo2 into vod_channels. By position: id to user_id, screenShot to ch_id, name to
 * title, director to screen_shot, country to cmd, the three counts to has_file, is_series and
 * is_season, genres to series, categories to rtsp.
 */
public final class VodChannelInsertAdapter extends j0.b_2 {
    public final VodChannelDao2 vodChannelDao;

    public VodChannelInsertAdapter(VodChannelDao2 vodChannelDao, StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
        this.vodChannelDao = vodChannelDao;
    }

    @Override // j0.b_2
    public final void d(n0.e_2 statement, Object object) {
        VodInfo2 entity = (VodInfo2) object;
        String series;
        statement.e(1, entity.id);
        String chId = entity.screenShot;
        if (chId == null) {
            statement.g(2);
        } else {
            statement.i(2, chId);
        }
        String title = entity.name;
        if (title == null) {
            statement.g(3);
        } else {
            statement.i(3, title);
        }
        String description = entity.description;
        if (description == null) {
            statement.g(4);
        } else {
            statement.i(4, description);
        }
        String actors = entity.actors;
        if (actors == null) {
            statement.g(5);
        } else {
            statement.i(5, actors);
        }
        String screenShot = entity.director;
        if (screenShot == null) {
            statement.g(6);
        } else {
            statement.i(6, screenShot);
        }
        String cmd = entity.country;
        if (cmd == null) {
            statement.g(7);
        } else {
            statement.i(7, cmd);
        }
        statement.e(8, entity.numberOfVideos);
        statement.e(9, entity.numberOfSeries);
        statement.e(10, entity.numberOfEpisodes);
        androidx.appcompat.widget.l_2 converter = this.vodChannelDao.converter;
        List<String> genres = entity.genres;
        // Throws NullPointerException here if the dao has no converter, before column 11 is bound.
        converter.getClass();
        if (genres != null) {
            // the list is stored as one comma-separated string
            series = a4.j.t0(genres, ",", null, null, null, 62);
        } else {
            series = null;
        }
        // A null genres list is stored as NULL, not as an empty string.
        if (series == null) {
            statement.g(11);
        } else {
            statement.i(11, series);
        }
        String rtsp = entity.categories;
        if (rtsp == null) {
            statement.g(12);
        } else {
            statement.i(12, rtsp);
        }
    }

    /**
     * No separate id column is bound. OR REPLACE overwrites any row colliding with this one on a
     * key or unique column.
     */
    @Override // j0.b_2
    public final String b() {
        return "INSERT OR REPLACE INTO `vod_channels` (`user_id`,`ch_id`,`title`,`description`,`actors`,`screen_shot`,`cmd`,`has_file`,`is_series`,`is_season`,`series`,`rtsp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
