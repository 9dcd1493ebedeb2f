package com.google.android.gms.common;

final class hr extends fm {

	hr(final byte[] rendered) {
		super(rendered);
	}

	@Override
	protected byte[] b() {
		return l.a("");
	}

}
