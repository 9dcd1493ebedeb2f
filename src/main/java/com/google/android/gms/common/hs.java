/*
 * Same shape as hr: the constructor bytes go to fm, and b returns the result of l.a.
 */
package com.google.android.gms.common;

final class hs extends fm {

	hs(final byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] b() {
		return l.a("");
	}

}
