package sytario;

import android.content.Context;

import com.bumptech.glide.g_2;

@Deprecated
public interface ModuleRegistrar {
  /**
   * Callback for adding components to the registry.
   */
  void registerComponents(Context context, com.bumptech.glide.c_2 registry, g_2 options);
}
