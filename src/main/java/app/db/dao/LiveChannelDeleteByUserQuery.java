package app.db.dao;

import com.calritor.tv.room.db.StalkerDatabase;

/**
 * Single placeholder: the user_id whose live_channels_ids rows are removed.
 */
public final class LiveChannelDeleteByUserQuery extends j0.l_2 {
    public LiveChannelDeleteByUserQuery(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override // j0.l_2
    public final String b() {
        return "DELETE FROM live_channels_ids WHERE user_id = ?";
    }
}
