/*
 * Holds one shared fallback LoadPath, built once when the class loads, plus a per-instance map
 * from MultiClassKey to LoadPath and an atomic slot that holds one MultiClassKey at a time.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class DefaultComponents {
    public static final LoadPath<?, ?, ?> defaultComponent;

    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> componentMap = new ArrayMap();

    public final AtomicReference<MultiClassKey> pendingKey = new AtomicReference();

    static {
        // The single decode path goes from Object to Object with an empty decoder list and a
        // UnitTranscoder, so the fallback LoadPath has exactly one decode path.
        DecodePath interResource = new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null);
        defaultComponent = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(interResource), null);
    }
}
