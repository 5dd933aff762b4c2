/*
 * Maps a regex MatchResult to its matched text in lower case, as a Kotlin function object with one
 * shared instance.
 */
package app.glide;

import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

public final class LowercaseKeySelector extends Lambda implements Function1 {
   public static final LowercaseKeySelector instance = new LowercaseKeySelector();

   public LowercaseKeySelector() {
      super(1);
   }

   // Maps a match to its value in lower case
   @Override
   public final Object invoke(Object o) {
      MatchResult match = (MatchResult)o;
      // Locale.ROOT keeps the result the same under any device locale; for example, "TITLE" gives
      // "title" even under Turkish rules.
      String value = match.getValue().toLowerCase(Locale.ROOT);
      return value;
   }
}
