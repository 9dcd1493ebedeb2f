/*
 * View that builds one CompassDrawer in its constructor, so compass.previewWidth and previewHeight
 * must already be positive then; each onDraw paints Color.TRANSPARENT and hands the canvas to that
 * drawer.
 */
package it.softwares.atools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class CompassView extends View {

  private CompassDrawer drawer = null;
  final bussola compass;

  /** Constructor */
  public CompassView(bussola compass, Context context) {
    super(context);
    this.compass = compass;
    drawer = new CompassDrawer(compass, 0, 0);
  }

  /** Draw the compass */
  @Override
  public void onDraw(Canvas canvas) {
    canvas.drawColor(Color.TRANSPARENT);
    drawer.draw(canvas);
  }
}
