package app.db.dao;

import app.programs.ChannelInfo;
import com.calritor.tv.room.db.StalkerDatabase;

import j0.b_2;
import n0.e_2;

/**
 * Binds ChannelInfo fields to live_channels. Positions follow the column list in b(), so adding a
 * column means editing both.
 */
public final class LiveChannelInsertAdapter extends b_2 {
    public LiveChannelInsertAdapter(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override // j0.b_2
    public final void d(e_2 statement, Object obj) {
        // Field names differ from the columns: timestamp fills id, genreName fills chn_id and
        // title fills genre_id. getByUser reads them back the same way.
        ChannelInfo channelInfo = (ChannelInfo) obj;
        statement.e(1, channelInfo.timestamp);
        statement.e(2, channelInfo.userId);
        String str = channelInfo.genreName;
        if (str == null) {
            statement.g(3);
        } else {
            statement.i(3, str);
        }
        statement.e(4, channelInfo.sortOrder);
        // locked is stored as 1 or 0.
        statement.e(5, channelInfo.isEnabled ? 1L : 0L);
        String str2 = channelInfo.title;
        if (str2 == null) {
            statement.g(6);
        } else {
            statement.i(6, str2);
        }
        String str3 = channelInfo.subtitle;
        if (str3 == null) {
            statement.g(7);
        } else {
            statement.i(7, str3);
        }
        String str4 = channelInfo.playUrl;
        if (str4 == null) {
            statement.g(8);
        } else {
            statement.i(8, str4);
        }
        String str5 = channelInfo.imageUrl;
        if (str5 == null) {
            statement.g(9);
        } else {
            statement.i(9, str5);
        }
        String str6 = channelInfo.rating;
        if (str6 == null) {
            statement.g(10);
        } else {
            statement.i(10, str6);
        }
        String str7 = channelInfo.cmd;
        if (str7 == null) {
            statement.g(11);
        } else {
            statement.i(11, str7);
        }
        String str8 = channelInfo.token;
        if (str8 == null) {
            statement.g(12);
        } else {
            statement.i(12, str8);
        }
        statement.e(13, channelInfo.duration);
        Integer num = channelInfo.sortKey;
        // A null sortKey is written as NULL in ext_type instead of 0.
        if (num == null) {
            statement.g(14);
        } else {
            statement.e(14, num.intValue());
        }
        String str9 = channelInfo.label;
        if (str9 == null) {
            statement.g(15);
        } else {
            statement.i(15, str9);
        }
    }

    @Override
    public final String b() {
        // nullif binds an id of 0 as NULL. OR IGNORE skips a row that breaks a constraint instead
        // of raising an error.
        return "INSERT OR IGNORE INTO `live_channels` (`id`,`user_id`,`chn_id`,`no`,`locked`,`genre_id`,`genre`,`title`,`content`,`logo`,`url`,`progress`,`use_securt_link`,`ext_type`,`ext_info`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
