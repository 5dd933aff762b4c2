/*
 * Groups ResourceDecoder entries into named buckets and answers which output classes can be
 * produced from an input class. bucketFor keeps two structures in step: the keys list records
 * bucket names in first-use order, and the HashMap stores the entry lists. findMatches walks the
 * buckets in that list order because the HashMap has no order of its own. Both methods synchronize
 * on the registry, so a bucket's creation and a lookup never overlap.
 */
package app.registry;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ModelRegistry {
    public final ArrayList keys = new ArrayList();
    public final HashMap entriesByKey = new HashMap();

    public static final class ModelEntry<T, R> {

        public final Class<T> inputClass;

        public final Class<R> outputClass;

        public final ResourceDecoder<T, R> factory;

        public ModelEntry(Class<T> cls, Class<R> cls2, ResourceDecoder<T, R> factory) {
            this.inputClass = cls;
            this.outputClass = cls2;
            this.factory = factory;
        }
    }

    /**
     * Returns the live list for the bucket and creates it on first use, so callers add entries
     * straight into it. Asking for the same name twice adds no second key and keeps its position
     * in the order.
     */
    public final synchronized List<ModelEntry<?, ?>> bucketFor(String prefix) {
        if (!this.keys.contains(prefix)) {
            this.keys.add(prefix);
        }
        List<ModelEntry<?, ?>> list = (List) this.entriesByKey.get(prefix);
        if (list == null) {
            list = new ArrayList<>();
            this.entriesByKey.put(prefix, list);
        }
        return list;
    }

    /**
     * Collects each distinct output class from entries that accept cls as input and produce
     * something usable as cls2, in bucket order and then entry order. For example, an entry from
     * Object to Bitmap matches findMatches(String.class, Object.class) and adds Bitmap.
     */
    public final synchronized ArrayList findMatches(Class cls, Class cls2) {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.keys.iterator();
        while (it.hasNext()) {
            List<ModelEntry<?, ?>> list = (List) this.entriesByKey.get((String) it.next());
            // A name in keys that has no list in the map is skipped.
            if (list == null) {
                continue;
            } else {
                Iterator it2 = list.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else {
                        ModelEntry modelEntry = (ModelEntry) it2.next();
                        if (modelEntry.inputClass.isAssignableFrom(cls)
                                && cls2.isAssignableFrom(modelEntry.outputClass)
                                && !arrayList.contains(modelEntry.outputClass)) {
                            arrayList.add(modelEntry.outputClass);
                        }
                    }
                }
            }
        }
        return arrayList;
    }
}
