package sytario;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

/**
 * A module that sets options on the GlideBuilder before Glide is built.
 */
public interface ConfigurableModule {
  void configure(Context context, GlideBuilder builder);
}
