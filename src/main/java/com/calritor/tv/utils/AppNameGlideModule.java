package com.calritor.tv.utils;

import sytario.GlideModuleBase;

/**
 * The app's Glide module, found through com.bumptech.glide.GeneratedAppGlideModuleImpl. Glide
 * reads no modules from the manifest for it (see GlideModuleBase.allowsManifestModules).
 */
public final class AppNameGlideModule extends GlideModuleBase {}
