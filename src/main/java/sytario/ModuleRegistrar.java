/*
 * Declares one callback that receives a context, the Glide instance and its registry.
 */
package sytario;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface ModuleRegistrar {
  void registerComponents(Context context, Glide registry, Registry options);
}
