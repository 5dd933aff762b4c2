/*
 * Creates GlideRequestBuilder instances and keeps its default options as GlideOptions. Builders
 * come from as(Class), which RequestManager's asDrawable, asBitmap and load methods go through, so
 * their results can be cast to GlideRequestBuilder. setRequestOptions wraps any other
 * RequestOptions in a GlideOptions before handing it on.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {
   public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode node, Context context) {
      super(glide, lifecycle, node, context);
   }

   @Override
   public final RequestBuilder as(Class type) {
      return new GlideRequestBuilder<>(glide, this, type, context);
   }

   @Override
   public final RequestBuilder asDrawable() {
      return (GlideRequestBuilder)super.asDrawable();
   }

   @Override
   protected final void setRequestOptions(RequestOptions options) {
      if (!(options instanceof GlideOptions)) {
         // apply copies every option that was set; for example, plain options with override(100,
         // 100) become GlideOptions with the same size.
         options = new GlideOptions().apply(options);
      }

      // A locked clone is stored, under this manager's lock.
      super.setRequestOptions(options);
   }

   @Override
   public final GlideRequestBuilder<Bitmap> asBitmap() {
      // RequestManager applies the Bitmap decode option on top of as(Bitmap.class), so this
      // builder decodes to Bitmap.
      return (GlideRequestBuilder)super.asBitmap();
   }

   @Override
   public final GlideRequestBuilder<Drawable> load(Uri uri) {
      return (GlideRequestBuilder)super.load(uri);
   }

   public final GlideRequestBuilder<Drawable> loadResource(Integer resourceId) {
      // Goes through asDrawable() so the load(Integer) override of GlideRequestBuilder is used.
      return (GlideRequestBuilder)asDrawable().load(resourceId);
   }

   @Override
   public final GlideRequestBuilder<Drawable> load(String string) {
      return (GlideRequestBuilder)super.load(string);
   }
}
