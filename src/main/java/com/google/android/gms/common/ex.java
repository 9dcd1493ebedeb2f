/*
 * Builds one shared two-element array, an ey followed by an ez, when the class is first
 * initialized.
 */
package com.google.android.gms.common;

final class ex {
	static final l[] a;

	static {
		a = new l[]{new ey(l.a("")), new ez(l.a(""))};
	}
}
