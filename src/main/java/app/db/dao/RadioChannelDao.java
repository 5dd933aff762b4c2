/*
 * Declares bulk insert, per-user deletion and ordered reading of radio channels.
 */
package app.db.dao;

import app.programs.Channel;

import java.util.ArrayList;
import java.util.List;

public interface RadioChannelDao {
    
    void insertAll(List<Channel> list);
    
    void deleteByUser(long userId);
    
    ArrayList getChannels(long userId);
}
