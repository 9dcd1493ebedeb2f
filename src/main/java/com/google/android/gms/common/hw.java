package com.google.android.gms.common;

final class hw extends fm {

	hw(final byte[] rendered) {
		super(rendered);
	}

	@Override
	protected byte[] b() {
		return l.a("");
	}

}
