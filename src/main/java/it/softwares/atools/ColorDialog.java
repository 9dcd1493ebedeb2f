/*
 * Dialog titled "Screen Color" whose whole content is a ColorCircleView, built in onCreate with a
 * SelectionListener bound to this dialog and with the colour mode given at construction.
 */
package it.softwares.atools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class ColorDialog extends Dialog {
    private int colorMode;
    /**
     * Package-visible and set only by the constructor, so other classes in the package can read it
     * from the dialog.
     */
    IndexListener colorSource;

    public ColorDialog(Context context, IndexListener cs, int cm)

    {
        super(context);
        colorSource = cs;
        this.colorMode = cm;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SelectionListener listener = new SelectionListener(this);

        setContentView(new ColorCircleView(getContext(), listener, colorMode));
        setTitle("Screen Color");
    }
}
