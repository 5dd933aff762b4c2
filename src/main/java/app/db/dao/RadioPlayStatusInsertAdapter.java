/*
 * Binds a RadioPlayStatus into radio_play_status for RadioPlayStatusDaoImpl.insert, which
 * acquires, binds and executes the statement itself.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.programs.RadioPlayStatus;
import com.calritor.tv.room.db.StalkerDatabase;

public final class RadioPlayStatusInsertAdapter extends EntityInsertionAdapter {
    public RadioPlayStatusInsertAdapter(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // status is written to ch_pos; the four positions follow the column list in createQuery().
        RadioPlayStatus radioPlayStatus = (RadioPlayStatus) obj;
        statement.bindLong(1, radioPlayStatus.userId);
        // A null genreId or channelId is stored as NULL through bindNull rather than passed to
        // bindString.
        String str = radioPlayStatus.genreId;
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        String str2 = radioPlayStatus.channelId;
        if (str2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str2);
        }
        statement.bindLong(4, radioPlayStatus.status);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes a stored row that conflicts on a key and writes this one; with no
        // conflict it simply adds a row. There is no nullif here, so user_id is written exactly as
        // given.
        return "INSERT OR REPLACE INTO `radio_play_status` (`user_id`,`genre_id`,`ch_id`,`ch_pos`) VALUES (?,?,?,?)";
    }
}
