/*
 * Caches the views of one LanguageListAdapter row between rebinds.
 */
package it.softwares.atools.a;

import android.widget.ImageView;
import android.widget.TextView;

class LanguageRowHolder {
    ImageView photoView;
    TextView nameView;
    TextView descriptionView;

}
