package app.db.dao;

import app.programs.RadioPlayStatus;
import com.calritor.tv.room.db.StalkerDatabase;

import j0.b_2;
import n0.e_2;

public final class RadioPlayStatusInsertAdapter extends b_2 {
    public RadioPlayStatusInsertAdapter(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override // j0.b_2
    public final void d(e_2 statement, Object obj) {
        // status is written to ch_pos; the four positions follow the column list in b().
        RadioPlayStatus radioPlayStatus = (RadioPlayStatus) obj;
        statement.e(1, radioPlayStatus.userId);
        String str = radioPlayStatus.genreId;
        if (str == null) {
            statement.g(2);
        } else {
            statement.i(2, str);
        }
        String str2 = radioPlayStatus.channelId;
        if (str2 == null) {
            statement.g(3);
        } else {
            statement.i(3, str2);
        }
        statement.e(4, radioPlayStatus.status);
    }

    @Override
    public final String b() {
        // OR REPLACE deletes any row clashing on a unique key, then inserts this one.
        return "INSERT OR REPLACE INTO `radio_play_status` (`user_id`,`genre_id`,`ch_id`,`ch_pos`) VALUES (?,?,?,?)";
    }
}
