/*
 * Keeps a list of transcoder entries, each from one class to another. Under the object's lock, it
 * answers which target classes a source class can reach.
 */
package transcode;

import java.util.ArrayList;
import java.util.Iterator;

public final class TranscoderRegistry {

    public final ArrayList entries = new ArrayList();

    public static final class Entry<Z, R> {

        public final Class<Z> fromClass;

        public final Class<R> toClass;

        public final ResourceTranscoder<Z, R> transcoder;

        public Entry(Class<Z> cls, Class<R> cls2, ResourceTranscoder<Z, R> resourceTranscoder) {
            this.fromClass = cls;
            this.toClass = cls2;
            this.transcoder = resourceTranscoder;
        }
    }

    public final synchronized ArrayList getTranscodeClasses(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        // If the source already is the target type, the target is returned alone. Otherwise the
        // target is added once for each entry that accepts the source and produces a subtype of
        // the target, so it can appear several times or not at all.
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2);
        } else {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                Entry entry = (Entry) it.next();
                if (entry.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.toClass)) {
                    arrayList.add(cls2);
                }
            }
        }
        return arrayList;
    }
}
