/*
 * Gives module registrars an empty registerComponents, so subclasses override only what they need.
 */
package sytario;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class GlideModuleAdapter implements ModuleRegistrar {
  @Override
  public void registerComponents(Context context, Glide registry, Registry options) {}
}
