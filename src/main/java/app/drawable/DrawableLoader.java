/*
 * Loads a drawable by resource id. It tries AppCompat first, themed when a theme is given, and
 * otherwise falls back to the platform Resources lookup with the given theme or the context's own
 * theme.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;

public final class DrawableLoader {
    /**
     * Shared across threads. Once a NoClassDefFoundError turns it off, every later call goes
     * straight to the platform lookup.
     */
    public static volatile boolean appCompatEnabled = true;

    public static Drawable loadDrawable(Context appContext, Context context, int i, Resources.Theme theme) {
        try {
            if (appCompatEnabled) {
                return AppCompatResources.getDrawable(theme != null ? new ContextThemeWrapper(context, theme) : context, i);
            }
        } catch (NoClassDefFoundError unused) {
            // AppCompat classes are unavailable, so AppCompat stays disabled for the process and
            // this call falls through to the platform lookup.
            appCompatEnabled = false;
        } catch (IllegalStateException e2) {
            // For a context from another package the platform Context.getDrawable is used instead.
            // For the app's own package the error is rethrown.
            if (!appContext.getPackageName().equals(context.getPackageName())) {
                return context.getDrawable(i);
            }
            throw e2;
        } catch (Resources.NotFoundException unused2) {
        }
        if (theme == null) {
            theme = context.getTheme();
        }
        // A missing resource can still throw Resources.NotFoundException here, because only the
        // AppCompat attempt swallows it.
        return context.getResources().getDrawable(i, theme);
    }
}
