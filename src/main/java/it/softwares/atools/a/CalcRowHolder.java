/*
 * Caches the three TextViews of one CalcListAdapter row between rebinds.
 */
package it.softwares.atools.a;

import android.widget.TextView;

class CalcRowHolder {
    TextView dataView;
    TextView calculationView;
    TextView resultView;

}
