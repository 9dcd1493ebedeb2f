/*
 * Caches the views of one ColorListAdapter row between rebinds.
 */
package it.softwares.atools.a;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ColorRowHolder {
    RelativeLayout colorView;
    TextView titleView;
    TextView descriptionView;
}
