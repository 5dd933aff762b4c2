/*
 * Builds one load request whose chain methods return the builder as GlideRequestBuilder, so model
 * and option calls can be chained. Most overrides delegate to RequestBuilder and cast the result.
 * addListener and thumbnail return this directly, and resetThenApply returns nothing.
 * GlideRequestManager creates each instance through as(Class).
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
   /**
    * type is the resource class the request yields, such as Drawable or Bitmap when
    * GlideRequestManager calls as(Class).
    */
   public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class type, Context context) {
      super(glide, requestManager, type, context);
   }

   @Override
   public final BaseRequestOptions transform(Transformation value) {
      return (GlideRequestBuilder)super.transform(value);
   }

   @Override
   public final BaseRequestOptions useAnimationPool(boolean flag) {
      return (GlideRequestBuilder)super.useAnimationPool(flag);
   }

   @Override
   public final RequestBuilder addListener(RequestListener listener) {
      // The result of super.addListener is ignored and this builder is returned.
      super.addListener(listener);
      return this;
   }

   @Override
   public final RequestBuilder apply(BaseRequestOptions options) {
      return (GlideRequestBuilder)super.apply(options);
   }

   @Override
   public final GlideRequestBuilder<TranscodeType> clone() {
      // The copy has its own options and listener list, so changing it leaves this builder's
      // request unchanged.
      return (GlideRequestBuilder)super.clone();
   }

   // The following loads set the model and mark it as set
   @Override
   public final RequestBuilder load(Uri uri) {
      return (GlideRequestBuilder)super.load(uri);
   }

   @Override
   public final RequestBuilder load(File file) {
      return (GlideRequestBuilder)super.load(file);
   }

   @Override
   public final RequestBuilder load(Integer resourceId) {
      return (GlideRequestBuilder)super.load(resourceId);
   }

   @Override
   public final RequestBuilder load(String string) {
      return (GlideRequestBuilder)super.load(string);
   }

   /**
    * The typed load overloads only narrow the parameter type; any of them, or this one, replaces
    * the model set by an earlier load.
    */
   @Override
   public final RequestBuilder load(Object model) {
      return (GlideRequestBuilder)super.load(model);
   }

   @Override
   public final RequestBuilder thumbnail(float sizeMultiplier) {
      // Adds a thumbnail request for the same model at sizeMultiplier of the full size; for
      // example, 0.25 shows a quarter-size preview first. Values outside 0 to 1 are rejected.
      super.thumbnail(sizeMultiplier);
      return this;
   }

   @Override
   public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy value) {
      return (GlideRequestBuilder)super.diskCacheStrategy(value);
   }

   @Override
   public final GlideRequestBuilder<TranscodeType> error(int value) {
      return (GlideRequestBuilder)super.error(value);
   }

   // Drops the current listeners before adding the given one
   public final void resetThenApply(RequestListener listener) {
      // A null listener leaves the builder with no listeners; because the method returns void, it
      // ends a chain.
      super.listener(listener);
   }

   @Override
   public final GlideRequestBuilder<TranscodeType> override(int first, int second) {
      return (GlideRequestBuilder)super.override(first, second);
   }

   /**
    * true keeps the result out of the memory cache for both reads and writes; disk caching is set
    * through diskCacheStrategy.
    */
   @Override
   public final GlideRequestBuilder skipMemoryCache(boolean skip) {
      return (GlideRequestBuilder)super.skipMemoryCache(skip);
   }

   /**
    * Sets the connect and read timeout, in milliseconds, for models fetched through
    * HttpGlideUrlLoader; the set it calls is this class's own override, which is why the cast is
    * there.
    */
   public final GlideRequestBuilder<TranscodeType> setIntOption(int value) {
      // The int is boxed to Integer and stored under the key HttpGlideUrlLoader.TIMEOUT.
      return (GlideRequestBuilder)set(HttpGlideUrlLoader.TIMEOUT, value);
   }

   @Override
   public final BaseRequestOptions decode(Class type) {
      // type sets the resource class decoded from the data; it is an option, separate from the
      // type given to the constructor.
      return (GlideRequestBuilder)super.decode(type);
   }

   @Override
   public final BaseRequestOptions downsample(DownsampleStrategy value) {
      return (GlideRequestBuilder)super.downsample(value);
   }

   @Override
   public final BaseRequestOptions error(Drawable drawable) {
      return (GlideRequestBuilder)super.error(drawable);
   }

   @Override
   public final BaseRequestOptions fitCenter() {
      // Unlike the optional variants below, this transformation is required, so a resource type
      // without one makes the load fail.
      return (GlideRequestBuilder)super.fitCenter();
   }

   @Override
   public final BaseRequestOptions optionalCenterCrop() {
      return (GlideRequestBuilder)super.optionalCenterCrop();
   }

   @Override
   public final BaseRequestOptions optionalCenterInside() {
      return (GlideRequestBuilder)super.optionalCenterInside();
   }

   @Override
   public final BaseRequestOptions optionalFitCenter() {
      return (GlideRequestBuilder)super.optionalFitCenter();
   }

   @Override
   public final BaseRequestOptions priority(com.bumptech.glide.Priority priority) {
      return (GlideRequestBuilder)super.priority(priority);
   }

   @Override
   public final BaseRequestOptions set(Option key, Object value) {
      return (GlideRequestBuilder)super.set(key, value);
   }

   @Override
   public final BaseRequestOptions signature(Key value) {
      return (GlideRequestBuilder)super.signature(value);
   }

   @Override
   public final BaseRequestOptions sizeMultiplier(float value) {
      return (GlideRequestBuilder)super.sizeMultiplier(value);
   }
}
