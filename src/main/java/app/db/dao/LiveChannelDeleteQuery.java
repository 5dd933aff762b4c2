package app.db.dao;

import com.calritor.tv.room.db.StalkerDatabase;

import j0.l_2;

public final class LiveChannelDeleteQuery extends l_2 {
    public LiveChannelDeleteQuery(StalkerDatabase stalkerDatabase) {
        super(stalkerDatabase);
    }

    @Override // j0.l_2
    public final String b() {
        // Removes all live channels of one user; the placeholder takes the user id.
        return "DELETE FROM live_channels WHERE user_id = ?";
    }
}
