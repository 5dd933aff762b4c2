/*
 * Declares per-user delete, bulk insert and ordered read of ChannelInfo rows.
 */
package app.db.dao;

import app.programs.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

public interface LiveChannelDao {
    void deleteByUser(long userId);

    ArrayList getByUser(long userId);

    void insertAll(List<ChannelInfo> list);
}
