/*
 * Holds one plurals ID, type 0x10, entry 0, for Resources.getQuantityString.
 */
package com.calritor.tv;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f100000;

  private R$plurals() {
  }
}
