package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import j1.f_2;
import j1.k_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;

public final class GlideRequestManager extends RequestManager {
   public GlideRequestManager(Glide glide, f_2 lifecycle, k_2 node, Context context) {
      super(glide, lifecycle, node, context);
   }

   @Override
   public final RequestBuilder as(Class type) {
      // Every builder from this manager is a GlideRequestBuilder, which is what lets the casts
      // below hold.
      return new GlideRequestBuilder<>(c, this, type, d);
   }

   @Override
   public final RequestBuilder n() {
      return (GlideRequestBuilder)super.n();
   }

   @Override
   public final void t(m1.e_2 options) {
      // Options of any other type are first applied onto a new GlideOptions, so the stored options
      // are always GlideOptions.
      if (!(options instanceof GlideOptions)) {
         options = new GlideOptions().a(options);
      }

      // The write to m happens under this manager's lock.
      synchronized(this) {
         m = options.f_5().b();
      }
   }

   @Override
   public final GlideRequestBuilder<Bitmap> m() {
      return (GlideRequestBuilder)super.m();
   }

   @Override
   public final GlideRequestBuilder<Drawable> load(Uri uri) {
      return (GlideRequestBuilder)super.load(uri);
   }

   public final GlideRequestBuilder<Drawable> loadResource(Integer resourceId) {
      // Goes through n() so the load(Integer) override of GlideRequestBuilder is used.
      return (GlideRequestBuilder)n().load(resourceId);
   }

   @Override
   public final GlideRequestBuilder<Drawable> load(String string) {
      return (GlideRequestBuilder)super.load(string);
   }
}
