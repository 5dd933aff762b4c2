/*
 * Writes ChannelInfo objects into live_channels for EntityInsertionAdapter.insert, which acquires
 * the compiled INSERT, calls bind for each object and executes it. Nullable strings and the
 * sortKey Integer go through bindNull when null, while the primitive fields are always bound as
 * numbers.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.programs.ChannelInfo;
import com.calritor.tv.room.db.StalkerDatabase;

/**
 * Binds ChannelInfo fields to live_channels. Positions follow the column list in createQuery(), so
 * adding a column means editing both.
 */
public final class LiveChannelInsertAdapter extends EntityInsertionAdapter {
    public LiveChannelInsertAdapter(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Field names differ from the columns: timestamp fills id, channelId fills chn_id and
        // title fills genre_id. getByUser reads them back the same way.
        ChannelInfo channelInfo = (ChannelInfo) obj;
        // This value goes into nullif(?, 0): a timestamp of 0 stores a NULL id, and any other
        // value is written as the id itself.
        statement.bindLong(1, channelInfo.timestamp);
        statement.bindLong(2, channelInfo.userId);
        String str = channelInfo.channelId;
        if (str == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str);
        }
        statement.bindLong(4, channelInfo.sortOrder);
        // The boolean is stored as an integer: true binds 1 and false binds 0, which getByUser
        // reads back with its non-zero test.
        statement.bindLong(5, channelInfo.isEnabled ? 1L : 0L);
        String str2 = channelInfo.title;
        if (str2 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, str2);
        }
        String str3 = channelInfo.subtitle;
        if (str3 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, str3);
        }
        String str4 = channelInfo.name;
        if (str4 == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, str4);
        }
        String str5 = channelInfo.imageUrl;
        if (str5 == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, str5);
        }
        String str6 = channelInfo.rating;
        if (str6 == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, str6);
        }
        String str7 = channelInfo.cmd;
        if (str7 == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, str7);
        }
        String str8 = channelInfo.token;
        if (str8 == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, str8);
        }
        statement.bindLong(13, channelInfo.duration);
        // sortKey is the only nullable number here. A null is kept as NULL rather than 0, so
        // getByUser can restore it as null.
        Integer num = channelInfo.sortKey;
        if (num == null) {
            statement.bindNull(14);
        } else {
            statement.bindLong(14, num.intValue());
        }
        String str9 = channelInfo.label;
        if (str9 == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, str9);
        }
    }

    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that conflicts on a key with a stored one, leaving the stored row
        // unchanged and raising no error. Inside insertAll, the rest of the batch is still
        // inserted.
        return "INSERT OR IGNORE INTO `live_channels` (`id`,`user_id`,`chn_id`,`no`,`locked`,`genre_id`,`genre`,`title`,`content`,`logo`,`url`,`progress`,`use_securt_link`,`ext_type`,`ext_info`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
