package app.db.dao;

import app.programs.ProgramRecord;
import com.calritor.tv.room.db.StalkerDatabase;

import j0.b_2;
import n0.e_2;

public final class LiveChannelIdInsertAdapter extends b_2 {
    public LiveChannelIdInsertAdapter(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override // j0.b_2
    public final void d(e_2 statement, Object obj) {
        // timestamp fills user_id, title fills genre_id, subtitle fills chn_id and count fills
        // pos, following the column order in b().
        ProgramRecord programRecord = (ProgramRecord) obj;
        statement.e(1, programRecord.id);
        statement.e(2, programRecord.timestamp);
        String str = programRecord.title;
        if (str == null) {
            statement.g(3);
        } else {
            statement.i(3, str);
        }
        String str2 = programRecord.subtitle;
        if (str2 == null) {
            statement.g(4);
        } else {
            statement.i(4, str2);
        }
        statement.e(5, programRecord.count);
    }

    @Override
    public final String b() {
        // An id of 0 becomes NULL, and OR REPLACE overwrites a row that clashes on a unique key.
        return "INSERT OR REPLACE INTO `live_channels_ids` (`id`,`user_id`,`genre_id`,`chn_id`,`pos`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
