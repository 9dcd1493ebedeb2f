package it.softwares.atools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * View that renders the rangefinder overlay through a GaugeDrawer.
 * 
 */
public class TelemetroGaugeView extends View
{

  /**
   * Shared with the GaugeDrawer, which reads its dimensions and angles on each draw.
   */
  final telemetro telemetro;
  
  /**
   * Set once in the constructor, so onDraw never sees it null.
   */
  private GaugeDrawer gauge = null;
  
  /**
   * The telemetro instance is kept for the view's lifetime and handed to the drawer once, along
   * with the two zeros.
   */
  public TelemetroGaugeView(final telemetro telemetro, Context context)
  {
    super(context);
    this.telemetro = telemetro;
    gauge = new GaugeDrawer(telemetro, 0, 0);
  }

  /**
   * Called when the view should render its content.
   * 
   * @param canvas
   *          Canvas used for rendering
   */
  @Override
  public void onDraw(Canvas canvas)
  {
    // Clears to fully transparent so only the overlay shapes are visible over whatever lies
    // beneath.
    canvas.drawColor(Color.TRANSPARENT);
    gauge.draw(canvas);
  }
  
}
