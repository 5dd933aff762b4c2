/*
 * Binds a ProgramRecord into one row of live_channels_ids, replacing any stored row that conflicts
 * with it on a key.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.programs.ProgramRecord;
import com.calritor.tv.room.db.StalkerDatabase;

public final class LiveChannelIdInsertAdapter extends EntityInsertionAdapter {
    public LiveChannelIdInsertAdapter(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // timestamp fills user_id, title fills genre_id, subtitle fills chn_id and count fills
        // pos, following the column order in createQuery().
        ProgramRecord programRecord = (ProgramRecord) obj;
        // nullif in the query turns an id of 0 into NULL, so a record with id 0 is inserted with a
        // NULL id instead of 0.
        statement.bindLong(1, programRecord.id);
        statement.bindLong(2, programRecord.timestamp);
        String str = programRecord.title;
        // bindString is only called with a non-null value; a null title goes through bindNull and
        // stores NULL in genre_id.
        if (str == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str);
        }
        String str2 = programRecord.subtitle;
        if (str2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str2);
        }
        statement.bindLong(5, programRecord.count);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes a stored row that conflicts on a key and writes this one in its
        // place, so inserting the same record again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `live_channels_ids` (`id`,`user_id`,`genre_id`,`chn_id`,`pos`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
