/*
 * Captures the HashMap<String, String> type so Gson can deserialize string maps.
 */
package app.jsbridge

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class StringMapTypeToken : TypeToken<HashMap<String, String>>()
