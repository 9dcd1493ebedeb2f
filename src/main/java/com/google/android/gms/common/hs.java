package com.google.android.gms.common;

final class hs extends fm {

	hs(final byte[] rendered) {
		super(rendered);
	}

	@Override
	protected byte[] b() {
		return l.a("");
	}

}
