/*
 * Gson type token that captures HashMap<String, String>, so the full generic type is available at
 * runtime through getType().
 */
package app.livetv;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
}
