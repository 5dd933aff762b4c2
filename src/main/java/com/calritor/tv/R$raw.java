/*
 * Holds five raw resource IDs, type 0x11, entries 0 to 4, each a key for
 * Resources.openRawResource.
 */
package com.calritor.tv;

public final class R$raw {
  public static final int apps_menu = 0x7f110000;
  public static final int lb_voice_failure = 0x7f110001;
  public static final int lb_voice_no_input = 0x7f110002;
  public static final int lb_voice_open = 0x7f110003;
  public static final int lb_voice_success = 0x7f110004;

  private R$raw() {
  }
}
