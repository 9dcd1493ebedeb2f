/*
 * Margin layout parameters for a flow layout that also carry a per-child gravity, which stays -1
 * unless the layout XML sets it.
 */
package it.softwares.atools;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class FlowLayoutParams extends ViewGroup.MarginLayoutParams {

	public int gravity = -1;

	public FlowLayoutParams(int width, int height) {
		super(width, height);
	}

	public FlowLayoutParams(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);

		// parse the gravity value from the layout xml
		TypedArray a = ctx.obtainStyledAttributes(attrs, FlowLayoutIds.FlowLayout_Layout);
		// Index 0 of FlowLayout_Layout is read as gravity; recycling in finally returns the
		// TypedArray even if reading throws.
		try {
			gravity = a.getInt(0, -1);
		} finally {
			a.recycle();
		}

	}

	public FlowLayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}

}
