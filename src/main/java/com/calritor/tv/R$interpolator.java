/*
 * Holds eleven interpolator resource IDs, type byte 0x0d, entries 0 to 0x0a; an ID is a key for
 * AnimationUtils.loadInterpolator, not an interpolator object.
 */
package com.calritor.tv;

public final class R$interpolator {
  public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 0x7f0d0000;
  public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 0x7f0d0001;
  public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 0x7f0d0002;
  public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 0x7f0d0003;
  public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 0x7f0d0004;
  public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 0x7f0d0005;
  public static final int fast_out_slow_in = 0x7f0d0006;
  public static final int mtrl_fast_out_linear_in = 0x7f0d0007;
  public static final int mtrl_fast_out_slow_in = 0x7f0d0008;
  public static final int mtrl_linear = 0x7f0d0009;
  /**
   * Entry 0x0a, 10, is the highest index in this table.
   */
  public static final int mtrl_linear_out_slow_in = 0x7f0d000a;

  /**
   * Private, so no instance can be created.
   */
  private R$interpolator() {
  }
}
