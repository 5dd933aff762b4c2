/*
 * Maps two font names to int constants in alphabetical order: open_sans_bold is 2131296257, then
 * open_sans_regular is 2131296258.
 */
package com.calritor.guide;

public final class R$font {
	public static final int open_sans_regular = 2131296258;
	public static final int open_sans_bold = 2131296257;

	private R$font() {}
}
