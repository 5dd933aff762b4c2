/*
 * Immutable value describing one picture from the media store. Equality covers all four fields,
 * and a DiffUtil callback lets the image grid match rows by id and rebind a row only when one of
 * its fields changes.
 */
package app.filebrowser;

import android.net.Uri;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class MediaStoreImage {

    public final long id;
    public final String displayName;
    public final Date dateAdded;
    public final Uri contentUri;
    public static final DiffUtil.ItemCallback<MediaStoreImage> DIFF_CALLBACK;

    public MediaStoreImage(long id, String displayName, Date dateAdded, Uri contentUri) {
        this.id = id;
        this.displayName = displayName;
        this.dateAdded = dateAdded;
        this.contentUri = contentUri;
    }

    /**
     * Two images are equal only when id, name, date and URI all match; hashCode combines the same
     * fields, so equal images hash alike.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MediaStoreImage)) {
            return false;
        } else {
            MediaStoreImage image = (MediaStoreImage)other;
            if (this.id != image.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.displayName, image.displayName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.dateAdded, image.dateAdded)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.contentUri, image.contentUri);
            }
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running result by 31 before adding the next field's hash.
        int result = Long.hashCode(this.id);
        result = result * 31 + this.displayName.hashCode();
        result = result * 31 + this.dateAdded.hashCode();
        return result * 31 + this.contentUri.hashCode();
    }

    @Override
    public String toString() {
        return "MediaStoreImage(id=" + this.id + ", displayName=" + this.displayName + ", dateAdded=" + this.dateAdded + ", contentUri=" + this.contentUri + ')';
    }

    static {
        // Example: an image with id 7 that was renamed between two lists counts as the same item
        // with different contents, so its row is rebound in place instead of being removed and
        // re-added.
        DIFF_CALLBACK = new DiffUtil.ItemCallback<MediaStoreImage>() {
            @Override
            public boolean areContentsTheSame(MediaStoreImage oldI, MediaStoreImage newI) {
                return Intrinsics.areEqual(oldI, newI);
            }

            @Override
            public boolean areItemsTheSame(MediaStoreImage oldI, MediaStoreImage newI) {
                return oldI.id == newI.id;
            }
        };
    }
}
