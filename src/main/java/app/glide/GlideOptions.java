/*
 * Narrows the return type of the RequestOptions chain methods to GlideOptions, so calls can be
 * chained without casts. Each override calls the same method on RequestOptions and casts its
 * result. That result is this instance or, when auto-clone is on, a copy of it.
 * GlideRequestManager wraps options of any other type in a GlideOptions before storing them.
 */
package app.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions {
   @Override
   public GlideOptions transform(Transformation<Bitmap> value) {
      // The same as transform(value, true): the transformation is required.
      return (GlideOptions)super.transform(value);
   }

   @Override
   public GlideOptions useAnimationPool(boolean flag) {
      return (GlideOptions)super.useAnimationPool(flag);
   }

   @Override
   public GlideOptions apply(BaseRequestOptions<?> other) {
      // Only the options that other has set are copied; the rest keep their current values here.
      return (GlideOptions)super.apply(other);
   }

   @Override
   public GlideOptions autoClone() {
      // Locks the options and turns on auto-clone, so later changes are made on a copy instead of
      // throwing.
      return (GlideOptions)super.autoClone();
   }

   @Override
   public GlideOptions clone() {
      return (GlideOptions)super.clone();
   }

   @Override
   public GlideOptions decode(Class type) {
      return (GlideOptions)super.decode(type);
   }

   @Override
   public GlideOptions diskCacheStrategy(DiskCacheStrategy value) {
      return (GlideOptions)super.diskCacheStrategy(value);
   }

   @Override
   public GlideOptions downsample(DownsampleStrategy value) {
      return (GlideOptions)super.downsample(value);
   }

   @Override
   public GlideOptions error(int value) {
      return (GlideOptions)super.error(value);
   }

   @Override
   public GlideOptions error(Drawable drawable) {
      return (GlideOptions)super.error(drawable);
   }

   @Override
   public GlideOptions lock() {
      // Once the options are locked, any further change throws unless auto-clone is on.
      return (GlideOptions)super.lock();
   }

   @Override
   public GlideOptions optionalCenterCrop() {
      // The optional variants skip the transformation for a resource type that has none, rather
      // than failing the load.
      return (GlideOptions)super.optionalCenterCrop();
   }

   @Override
   public GlideOptions optionalCenterInside() {
      return (GlideOptions)super.optionalCenterInside();
   }

   @Override
   public GlideOptions optionalFitCenter() {
      return (GlideOptions)super.optionalFitCenter();
   }

   @Override
   public GlideOptions override(int first, int second) {
      // first is the target width and second is the target height, in pixels.
      return (GlideOptions)super.override(first, second);
   }

   @Override
   public GlideOptions priority(Priority priority) {
      return (GlideOptions)super.priority(priority);
   }

   @Override
   public GlideOptions set(Option key, Object value) {
      return (GlideOptions)super.set(key, value);
   }

   @Override
   public GlideOptions signature(Key value) {
      return (GlideOptions)super.signature(value);
   }

   @Override
   public GlideOptions sizeMultiplier(float value) {
      // Glide rejects a value below 0 or above 1; for example, 0.5 loads at half the target size.
      return (GlideOptions)super.sizeMultiplier(value);
   }

   @Override
   public GlideOptions skipMemoryCache(boolean skip) {
      return (GlideOptions)super.skipMemoryCache(skip);
   }
}
