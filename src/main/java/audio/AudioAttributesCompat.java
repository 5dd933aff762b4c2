/*
 * Wraps a platform AudioAttributes, available from API 21, with a legacy stream type that starts
 * at -1. Equality, hash and text come only from the wrapped attributes, so two wrappers that
 * differ only in stream type are equal.
 */
package audio;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

@TargetApi(21)
public final class AudioAttributesCompat implements AudioAttributesImpl {

    public AudioAttributes mAudioAttributes;

    public int mLegacyStreamType = -1;

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AudioAttributesCompat)) {
            return false;
        }
        final AudioAttributesCompat attr = (AudioAttributesCompat) o;
        // mAudioAttributes must be set before equals or hashCode is called, or they throw
        // NullPointerException.
        return mAudioAttributes.equals(attr.mAudioAttributes);
    }

    @Override
    public final int hashCode() {
        return mAudioAttributes.hashCode();
    }

    @Override
    public final String toString() {
        return "AudioAttributesCompat: audioattributes=" + mAudioAttributes;
    }
}
