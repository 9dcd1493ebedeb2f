/*
 * Extends fm, passing its constructor bytes to the superclass, while b returns the bytes from l.a.
 */
package com.google.android.gms.common;

final class hw extends fm {

	hw(final byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] b() {
		return l.a("");
	}

}
