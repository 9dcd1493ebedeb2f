/*
 * Holds a static two-element l array, filled when the class initializes with an hw and an hx, each
 * built from l.a bytes.
 */
package com.google.android.gms.common;

final class hv {
	
	static final l[] a = new l[] {
		new hw(l
				.a("")),
		new hx(l
				.a("")) };
}
