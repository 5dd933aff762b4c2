package app.datasource;

import com.calritor.tv.requestBuild.RequestBuild;
import com.calritor.tv.room.db.entity.EpgChannelEntity;
import com.calritor.tv.room.db.entity.EpgSourceEntity;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Base of an XMLTV source that the native request builder parses and keeps (EpgEngine): its row in
 * the native database (sourceEntity), its channels by XMLTV channel id (read and written under
 * lock) and the update state: 0 new, 2 ready, 3 updating, 5 up to date, 6 failed.
 */
public abstract class EpgSourceBase {
    public int state;
    protected EpgSourceEntity sourceEntity;
    private final ReentrantLock lock = new ReentrantLock();
    private final HashMap<String, EpgChannelEntity> channels = new HashMap<>();

    public abstract void open(RequestBuild.OnEpgCallbackListener listener);

    public abstract void close();

    public abstract EpgSourceEntity getSource();

    /** The id that keys every native call for this source: the id of its row. */
    public int getSourceId() {
        return (int) getSource().getId();
    }

    public int getStatus() {
        return state;
    }

    public void setStatus(int status) {
        state = status;
    }

    public ReentrantLock getLock() {
        return lock;
    }

    public HashMap<String, EpgChannelEntity> getChannels() {
        return channels;
    }

    /**
     * Whether the source may have changed since it was last read. A tag (the size of the download)
     * is compared with the stored one, and a different tag is stored. Without a tag only a remote
     * (http) source can have changed; a local file is parsed as it is.
     */
    public boolean isModified(String tag) {
        EpgSourceEntity source = getSource();
        if (tag == null) {
            return source.getSource().matches("(?i)^https?://.*");
        }
        if (tag.equals(source.getTag())) {
            return false;
        }
        source.setTag(tag);
        RequestBuild.INSTANCE._epgSourceSet(getSourceId(), source);
        return true;
    }

    /**
     * Goes straight on to parsing, without a change check: the native parser reads the source's URL
     * itself (an Xtream xmltv.php is made on each request, so it has no size to compare).
     */
    public void seekForward(EpgSourceBase source) {
        RequestBuild.INSTANCE._epgParseStart(source.getSourceId(), source.getSource().getSource());
    }
}
