package sytario;

import android.content.Context;

import com.bumptech.glide.g_2;

/**
 * Registers no components unless a subclass overrides this.
 */
public abstract class GlideModuleAdapter implements ModuleRegistrar {
  @Override
  public void registerComponents(Context context, com.bumptech.glide.c_2 registry, g_2 options) {}
}
