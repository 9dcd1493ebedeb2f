package it.softwares.atools;

/** Attributes FlowLayoutParams reads from a child's layout xml: index 0 is its gravity. */
final class FlowLayoutIds {
	/**
	 * obtainStyledAttributes expects this array sorted by attribute id; keep that order when
	 * adding entries.
	 */
	static final int[] FlowLayout_Layout = { android.R.attr.layout_gravity };
}
