package com.bumptech.glide;

import android.content.Context;

import app.glide.GlideRequestManager;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.calritor.tv.utils.AppNameGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor writes for the app's module (the build runs no processor).
 * Glide looks this class up by name when it starts: it applies the module and makes every
 * RequestManager a GlideRequestManager, whose builders are GlideRequestBuilders.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final AppNameGlideModule appGlideModule = new AppNameGlideModule();

  public GeneratedAppGlideModuleImpl(Context context) {}

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.configure(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.allowsManifestModules();
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return GlideRequestManager::new;
  }
}
