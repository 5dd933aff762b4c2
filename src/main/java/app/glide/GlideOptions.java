package app.glide;

import android.graphics.drawable.Drawable;

import w0.l_2;

/**
 * The overrides only cast the result to GlideOptions so chained calls keep this type.
 */
public final class GlideOptions extends m1.e_2 {
   @Override
   public m1.a_2 A(d1.d_2 value) {
      // Goes through D with true rather than super.A.
      return (GlideOptions)D(value, true);
   }

   @Override
   public m1.a_2 E() {
      return (GlideOptions)super.E();
   }

   @Override
   public GlideOptions a(m1.a_2<?> other) {
      return (GlideOptions)super.a(other);
   }

   @Override
   public m1.a_2 b() {
      return (GlideOptions)super.b();
   }

   @Override
   public Object clone() {
      // clone goes through f_5, so it gives the same result as f_5.
      return (GlideOptions)super.f_5();
   }

   @Override
   public m1.a_2 f_5() {
      return (GlideOptions)super.f_5();
   }

   @Override
   public m1.a_2 g(Class type) {
      return (GlideOptions)super.g(type);
   }

   @Override
   public m1.a_2 h(l_2 value) {
      return (GlideOptions)super.h(value);
   }

   @Override
   public m1.a_2 i(d1.i_2 value) {
      return (GlideOptions)super.i(value);
   }

   @Override
   public m1.a_2 j(int value) {
      return (GlideOptions)super.j(value);
   }

   @Override
   public m1.a_2 k(Drawable drawable) {
      return (GlideOptions)super.k(drawable);
   }

   /**
    * Unlike the other overrides, this sets v on this instance and returns it without calling
    * super.
    */
   @Override
   public m1.a_2 n() {
      v = true;
      return this;
   }

   @Override
   public m1.a_2 o() {
      return (GlideOptions)super.o();
   }

   @Override
   public m1.a_2 p() {
      return (GlideOptions)super.p();
   }

   @Override
   public m1.a_2 q() {
      return (GlideOptions)super.q();
   }

   @Override
   public m1.a_2 s(int first, int second) {
      return (GlideOptions)super.s(first, second);
   }

   @Override
   public m1.a_2 t() {
      return (GlideOptions)super.t();
   }

   @Override
   public m1.a_2 w(t0.g_2 key, Object value) {
      return (GlideOptions)super.w(key, value);
   }

   @Override
   public m1.a_2 x(t0.f_2 value) {
      return (GlideOptions)super.x(value);
   }

   @Override
   public m1.a_2 y(float value) {
      return (GlideOptions)super.y(value);
   }

   @Override
   public m1.a_2 z() {
      return (GlideOptions)super.z();
   }
}
