/*
 * Holds a media Uri with optional header and option maps, and defines equality, hashing and a
 * readable form over all three fields. The maps are kept by reference as passed.
 */
package app.player;

import android.net.Uri;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerParams {
    public final Uri uri;
    public final HashMap<String, String> headers;
    public final HashMap<String, Object> options;

    public PlayerParams(Uri uri, HashMap<String, String> headers, HashMap<String, Object> options) {
        this.uri = uri;
        this.headers = headers;
        this.options = options;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerParams)) {
            return false;
        }
        PlayerParams playerParams = (PlayerParams) obj;
        // Two instances are equal when uri, headers and options are all equal by content; a null
        // map equals only a null map.
        return Intrinsics.areEqual(this.uri, playerParams.uri) && Intrinsics.areEqual(this.headers, playerParams.headers) && Intrinsics.areEqual(this.options, playerParams.options);
    }

    @Override
    public final int hashCode() {
        // Requires a non-null uri; null maps count as 0, and the parts combine as (uri * 31 +
        // headers) * 31 + options.
        int result = this.uri.hashCode() * 31;
        HashMap<String, String> headers = this.headers;
        int hashCode = result + (headers == null ? 0 : headers.hashCode());
        HashMap<String, Object> options = this.options;
        return ((hashCode * 31) + (options != null ? options.hashCode() : 0));
    }

    @Override
    public final String toString() {
        // Prints as PlayerParams(uri=..., headers=..., options=...), with null maps shown as null.
        StringBuilder sb = new StringBuilder("PlayerParams(uri=");
        sb.append(this.uri);
        sb.append(", headers=");
        sb.append(this.headers);
        sb.append(", options=");
        sb.append(this.options);
        sb.append(')');
        return sb.toString();
    }
}
