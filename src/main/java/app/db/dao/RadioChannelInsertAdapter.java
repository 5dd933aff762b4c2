/*
 * Turns a Channel into the fifteen parameters of an INSERT OR IGNORE into radio_channels, so a row
 * that violates a constraint is skipped without an error. Nullable strings and the nullable
 * ext_type are written as SQL NULL, and locked is stored as 1 or 0.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.programs.Channel;

import com.calritor.tv.room.db.StalkerDatabase;

public final class RadioChannelInsertAdapter extends EntityInsertionAdapter {
    public RadioChannelInsertAdapter(StalkerDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR IGNORE INTO `radio_channels` (`id`,`user_id`,`chn_id`,`no`,`locked`,`genre_id`,`genre`,`title`,`content`,`logo`,`url`,`progress`,`use_securt_link`,`ext_type`,`ext_info`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        Channel channel = (Channel) entity;
        statement.bindLong(1, channel.id);
        statement.bindLong(2, channel.userId);
        String chnId = channel.channelId;
        if (chnId == null) statement.bindNull(3);
        else statement.bindString(3, chnId);
        statement.bindLong(4, channel.number);
        // Reading treats any non-zero value as true, so true and false are stored as 1 and 0 and
        // read back unchanged.
        statement.bindLong(5, channel.locked ? 1L : 0L);
        String genreId = channel.genreId;
        if (genreId == null) statement.bindNull(6);
        else statement.bindString(6, genreId);
        String genre = channel.genre;
        if (genre == null) statement.bindNull(7);
        else statement.bindString(7, genre);
        String title = channel.title;
        if (title == null) statement.bindNull(8);
        else statement.bindString(8, title);
        String content = channel.content;
        if (content == null) statement.bindNull(9);
        else statement.bindString(9, content);
        String logo = channel.logo;
        if (logo == null) statement.bindNull(10);
        else statement.bindString(10, logo);
        String url = channel.url;
        if (url == null) statement.bindNull(11);
        else statement.bindString(11, url);
        String progress = channel.progress;
        if (progress == null) statement.bindNull(12);
        else statement.bindString(12, progress);
        statement.bindLong(13, channel.useSecureLink);
        // Unboxing a null Integer would throw, so the null case is bound explicitly as SQL NULL.
        Integer extType = channel.extType;
        if (extType == null) statement.bindNull(14);
        else statement.bindLong(14, extType.intValue());
        String extInfo = channel.extInfo;
        if (extInfo == null) statement.bindNull(15);
        else statement.bindString(15, extInfo);
    }
}
