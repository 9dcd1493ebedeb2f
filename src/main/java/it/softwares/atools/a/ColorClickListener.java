/*
 * Opens a ColorDialog for a note row's color strip, seeded with the strip's current color.
 */
package it.softwares.atools.a;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import it.softwares.atools.ColorDialog;

class ColorClickListener implements View.OnClickListener {
    final NoteListAdapter adapter;

    ColorClickListener(NoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Kept on the adapter so that onIndexSelected knows which strip and item to recolor.
        adapter.selectedLayout = (LinearLayout) v;
        // ColorDrawable.getColor() needs API 11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new ColorDialog(adapter.context, adapter, ((ColorDrawable) adapter.selectedLayout.getBackground()).getColor()).show();
        } else {
            // Below that API level the dialog starts from 0 instead.
            new ColorDialog(adapter.context, adapter, 0).show();
        }
    }
}
