/*
 * Adds an empty configure step to the adapter and allows manifest modules for every subclass
 * except AppNameGlideModule.
 */
package sytario;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import com.calritor.tv.utils.AppNameGlideModule;

public abstract class GlideModuleBase extends GlideModuleAdapter implements ConfigurableModule {
  @Override
  public void configure(Context context, GlideBuilder builder) {}

  public boolean allowsManifestModules() {
      return !(this instanceof AppNameGlideModule);
  }
}
