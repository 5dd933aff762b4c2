/*
 * Reads a JSON value as a Double and falls back to 0.0 rather than failing; writes a Number as it
 * is, or writes JSON null.
 */
package app.glide;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DoubleAdapter extends TypeAdapter {
   // Null, empty or unparsable values are read as 0
   @Override
   public Object read(JsonReader reader) throws IOException {
      if ((reader != null ? reader.peek() : null) == JsonToken.NULL) {
         reader.nextNull();
      } else {
         try {
            // nextString also accepts a NUMBER token and returns its text, so both 1.5 and "1.5"
            // parse to 1.5.
            String result = reader.nextString();
            if (result == null || result.length() == 0) {
               return 0.0;
            }

            return Double.parseDouble(result);
         } catch (NumberFormatException e) {
         }
      }

      // This line is reached after a null has been consumed or after a NumberFormatException; for
      // example, "abc" gives 0.0.
      return 0.0;
   }

   @Override
   public void write(JsonWriter writer, Object value) throws IOException {
      Number number = (Number) value;
      if (number == null) {
         if (writer != null) {
            writer.nullValue();
            return;
         }
      } else if (writer != null) {
         writer.value(number);
         return;
      }

   }
}
