/*
 * Maps fraction names to int constants, numbered in alphabetical name order from
 * lb_browse_header_unselect_alpha at 2131361792 to lb_view_dimmed_level at 2131361801.
 */
package com.calritor.guide;

public final class R$fraction {
	public static final int lb_browse_rows_scale = 2131361793;
	public static final int lb_browse_header_unselect_alpha = 2131361792;
	public static final int lb_view_active_level = 2131361800;
	/**
	 * Zoom factors follow name order, from large (2131361794) to xsmall (2131361797), not size
	 * order.
	 */
	public static final int lb_focus_zoom_factor_xsmall = 2131361797;
	public static final int lb_search_bar_speech_orb_max_level_zoom = 2131361798;
	public static final int lb_search_orb_focused_zoom = 2131361799;
	public static final int lb_view_dimmed_level = 2131361801;
	public static final int lb_focus_zoom_factor_small = 2131361796;
	public static final int lb_focus_zoom_factor_medium = 2131361795;
	public static final int lb_focus_zoom_factor_large = 2131361794;

	private R$fraction() {}
}
