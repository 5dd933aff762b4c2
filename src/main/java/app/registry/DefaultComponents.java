package app.registry;

import androidx.appcompat.widget.l_2;

import collection.CompactMap;

import engine.DecodeRoute;
import engine.LoadRoute;

import keys.TypeKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class DefaultComponents {
    public static final LoadRoute<?, ?, ?> defaultComponent;

    public final CompactMap<TypeKey, LoadRoute<?, ?, ?>> componentMap = new CompactMap();

    public final AtomicReference<TypeKey> pendingKey = new AtomicReference();

    static {
        // Built once when the class loads. All three classes are Object, and the load route holds
        // exactly one decode route.
        DecodeRoute interResource = new DecodeRoute(Object.class, Object.class, Object.class, Collections.emptyList(), new l_2(), null);
        defaultComponent = new LoadRoute(Object.class, Object.class, Object.class, Collections.singletonList(interResource), null);
    }
}
