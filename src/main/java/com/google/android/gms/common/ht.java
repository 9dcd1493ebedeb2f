/*
 * Holds a static one-element l array, filled when the class initializes with an hu built from l.a
 * bytes.
 */
package com.google.android.gms.common;

final class ht {

	static final l[] a = new l[] { new hu(l.a("")) };
}
