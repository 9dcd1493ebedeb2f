/*
 * A View whose onDraw hands the canvas to one GoniometerDrawer built in the constructor, so that
 * drawer's cached dial bitmap lives as long as the view.
 */
package it.softwares.atools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class GoniometerView extends View {
    final goniometro goniometer;
    private GoniometerDrawer gauge;

    public GoniometerView(final goniometro _goniometro, final Context context) {
        super(context);
        this.gauge = null;
        this.goniometer = _goniometro;
        this.gauge = new GoniometerDrawer(this.goniometer, 0, 0);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        this.gauge.drawDial(canvas);
    }
}
