/*
 * Declares per-user delete, bulk insert and read of ProgramRecord rows.
 */
package app.db.dao;

import app.programs.ProgramRecord;

import java.util.ArrayList;
import java.util.List;

public interface LiveChannelIdDao {
    void deleteByUser(long userId);

    ArrayList getByUser(long userId);

    void insertAll(List<ProgramRecord> list);
}
