/*
 * Reads a JSON value as an int and returns 0 instead of failing; writes a Number as it is, or
 * writes JSON null.
 */
package app.glide;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class IntAdapter extends TypeAdapter {
   // Numbers and numeric strings are read as int; anything else reads as 0
   @Override
   public Object read(JsonReader reader) throws IOException {
      JsonToken token;
      if (reader != null) {
         token = reader.peek();
      } else {
         token = null;
      }

      if (token != null) {
         switch(token) {
         case NUMBER:
         case STRING:
            String text = reader.nextString();
            try {
               return Integer.parseInt(text);
            } catch (NumberFormatException e) {
               try {
                  // Decimal text falls back to a double that is truncated toward zero, so "3.9"
                  // gives 3 and "-2.5" gives -2; values past the int range clamp to its bounds.
                  return (int)Double.parseDouble(text);
               } catch (NumberFormatException e1) {
               }
            }
            break;
         // Nulls and booleans are consumed and read as 0, so the reader is left on the next value.
         case NULL:
            reader.nextNull();
            break;
         case BOOLEAN:
            reader.nextBoolean();
            break;
         // Other tokens, such as arrays or objects, are skipped so the reader moves on.
         default:
            reader.skipValue();
            break;
         }
      }

      return 0;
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
