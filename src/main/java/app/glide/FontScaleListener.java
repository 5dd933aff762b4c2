package app.glide;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Holds the application context, so no activity is kept alive by this listener.
 */
public final class FontScaleListener implements ComponentCallbacks {
   /** The app's cached scaled density, kept in step with the font scale. */
   public static float scaledDensity;
   public final Context context;

   public FontScaleListener(Application application) {
      this.context = application;
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      // A non-positive font scale leaves the stored value unchanged.
      if (newConfig.fontScale > 0.0F) {
         // Keep the cached scaled density in step with the current font scale
         scaledDensity = this.context.getResources().getDisplayMetrics().scaledDensity;
      }

   }

   @Override
   public void onLowMemory() {
   }
}
