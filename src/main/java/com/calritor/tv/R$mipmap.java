/*
 * Holds four mipmap IDs, type byte 0x0f, entries 0 to 3 in listed order.
 */
package com.calritor.tv;

public final class R$mipmap {
  public static final int bg4 = 0x7f0f0000;
  public static final int ic_icon = 0x7f0f0001;
  public static final int ic_launcher = 0x7f0f0002;
  public static final int live_fragment_background = 0x7f0f0003;

  private R$mipmap() {
  }
}
