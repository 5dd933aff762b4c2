package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import w0.l_2;

/**
 * Each override casts the result of super to this builder so fluent chains keep this type; a
 * different returned type would throw ClassCastException.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
   public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class type, Context context) {
      super(glide, requestManager, type, context);
   }

   @Override
   public final m1.a_2 A(d1.d_2 value) {
      return (GlideRequestBuilder)D(value, true);
   }

   @Override
   public final m1.a_2 E() {
      return (GlideRequestBuilder)super.E();
   }

   @Override
   public final RequestBuilder F(m1.d_2 listener) {
      // The result of super.F is ignored and this builder is returned.
      super.F(listener);
      return this;
   }

   @Override
   public final RequestBuilder G_2(m1.a_2 options) {
      return (GlideRequestBuilder)super.G_2(options);
   }

   @Override
   public final RequestBuilder H_2() {
      return (GlideRequestBuilder)super.H_2();
   }

   // The following loads set the model directly and mark it as set
   @Override
   public final RequestBuilder load(Uri uri) {
      H = uri;
      K = true;
      return this;
   }

   @Override
   public final RequestBuilder load(File file) {
      H = file;
      K = true;
      return this;
   }

   @Override
   public final RequestBuilder load(Integer resourceId) {
      return (GlideRequestBuilder)super.load(resourceId);
   }

   @Override
   public final RequestBuilder load(String string) {
      H = string;
      K = true;
      return this;
   }

   @Override
   public final RequestBuilder O(s0.a_2 model) {
      H = model;
      K = true;
      return this;
   }

   @Override
   public final RequestBuilder Q() {
      super.Q();
      return this;
   }

   @Override
   public final GlideRequestBuilder<TranscodeType> h(l_2 value) {
      return (GlideRequestBuilder)super.h(value);
   }

   @Override
   public final GlideRequestBuilder<TranscodeType> j(int value) {
      return (GlideRequestBuilder)super.j(value);
   }

   // Drops the current listeners before adding the given one
   public final void resetThenApply(m1.d_2 listener) {
      I = null;
      super.F(listener);
   }

   @Override
   public final GlideRequestBuilder<TranscodeType> s(int first, int second) {
      return (GlideRequestBuilder)super.s(first, second);
   }

   @Override
   public final GlideRequestBuilder z() {
      return (GlideRequestBuilder)super.z();
   }

   public final GlideRequestBuilder<TranscodeType> setIntOption(int value) {
      // The int is boxed to Integer and stored under the key b1.a_2.b.
      return (GlideRequestBuilder)w(b1.a_2.b, value);
   }

   @Override
   public final m1.a_2 a(m1.a_2 options) {
      // a and G_2 both apply options through super.G_2, so both give the same result.
      return (GlideRequestBuilder)super.G_2(options);
   }

   @Override
   public final Object clone() {
      // clone and f_5 both go through H_2, so they give the same result.
      return (GlideRequestBuilder)super.H_2();
   }

   @Override
   public final m1.a_2 f_5() {
      return (GlideRequestBuilder)super.H_2();
   }

   @Override
   public final m1.a_2 g(Class type) {
      return (GlideRequestBuilder)super.g(type);
   }

   @Override
   public final m1.a_2 i(d1.i_2 value) {
      return (GlideRequestBuilder)super.i(value);
   }

   @Override
   public final m1.a_2 k(Drawable drawable) {
      return (GlideRequestBuilder)super.k(drawable);
   }

   @Override
   public final m1.a_2 l() {
      return (GlideRequestBuilder)super.l();
   }

   @Override
   public final m1.a_2 o() {
      return (GlideRequestBuilder)super.o();
   }

   @Override
   public final m1.a_2 p() {
      return (GlideRequestBuilder)super.p();
   }

   @Override
   public final m1.a_2 q() {
      return (GlideRequestBuilder)super.q();
   }

   @Override
   public final m1.a_2 t() {
      return (GlideRequestBuilder)super.t();
   }

   @Override
   public final m1.a_2 w(t0.g_2 key, Object value) {
      return (GlideRequestBuilder)super.w(key, value);
   }

   @Override
   public final m1.a_2 x(t0.f_2 value) {
      return (GlideRequestBuilder)super.x(value);
   }

   @Override
   public final m1.a_2 y(float value) {
      return (GlideRequestBuilder)super.y(value);
   }
}
