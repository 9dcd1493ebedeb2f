/*
 * Extends fm, passing its constructor bytes to the superclass and overriding b to return the bytes
 * from l.a.
 */
package com.google.android.gms.common;

final class hr extends fm {

	hr(final byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] b() {
		return l.a("");
	}

}
