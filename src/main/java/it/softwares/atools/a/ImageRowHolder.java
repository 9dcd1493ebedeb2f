/*
 * Holds one image view and two text views for a list row.
 */
package it.softwares.atools.a;

import android.widget.ImageView;
import android.widget.TextView;

class ImageRowHolder {
    ImageView imageView;
    TextView nameView;
    TextView descriptionView;
}
