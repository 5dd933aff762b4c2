/*
 * Captures the full generic HashMap-of-strings type so Gson can deserialize it despite erasure.
 */
package app.programs;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class GenreMapType extends TypeToken<HashMap<String, String>> {
}
