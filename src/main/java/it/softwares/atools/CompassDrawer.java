/*
 * Renders a compass screen onto a Canvas from the live fields of a bussola object: a translucent
 * header with locality and position text, a dial turned by the azimuth, a fixed pointer, the
 * direction name, altitude and speed. The constructor builds every paint, loads two icons and
 * allocates dialBitmap; the dial's rings, ticks, labels and needle are painted into that bitmap on
 * the first located frame and only blitted afterwards. Until compass.lastLocationReady is true,
 * draw shows just a loading text. The header's height decides how far the dial is shifted down, so
 * the save, translate and restore calls must keep their order.
 */
package it.softwares.atools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class CompassDrawer {

  /**
   * Source of every drawn value; draw reads its fields each frame and writes back only counter.
   */
  final bussola compass;

  private final TextPaint headerTextPaint, infoTextPaint;
  private final int width, height, margin;
  /**
   * Off-screen cache of the dial with alpha, sized previewWidth by previewHeight although the dial
   * only uses the top previewWidth square.
   */
  private final Bitmap dialBitmap;
  /**
   * Set in the constructor and cleared after the first dial render; a later change to a dial paint
   * only shows if this is set true again.
   */
  private boolean dialDirty;
  /**
   * draw changes some of these in place (labelPaint's color, needlePaint's color, tickLinePaint's
   * width, degreeTextPaint's alignment), so that state carries from one frame into the next.
   */
  private Paint labelPaint = null, outlinePaint = null, shadowTextPaint = null,
      strokeTextPaint = null, degreeTextPaint = null, ringPaint = null, gradientPaint = null,
      gridPaint = null, panelPaint = null, needlePaint = null, tickLinePaint = null,
      arcPaint = null;
  /**
   * tickOffset is the share of the half-width by which a tick starts further in; lastRotation is a
   * copy of bearing taken each frame.
   */
  float lastRotation, tickOffset;
  /**
   * Azimuth in degrees, refreshed from compass on each located frame and used both as the dial
   * rotation and as the arc sweep.
   */
  float bearing;
  /**
   * Decoded once here; draw copies the chosen icon into a new mutable ARGB_8888 bitmap on every
   * frame it is shown.
   */
  final Bitmap gpsIcon, networkIcon;
  int scale;
  Resources resources;
  /**
   * Rebuilt each frame, first for the locality and then for the position block; both layouts are
   * previewWidth wide and centered.
   */
  StaticLayout textLayout;

  /**
   * compass.previewWidth and previewHeight must be positive here, because Bitmap.createBitmap
   * throws for a zero or negative size; the width and height arguments are only stored.
   */
  public CompassDrawer(bussola compass, int width, int height) {
    this.compass = compass;
    dialDirty = true;
    labelPaint = null;
    outlinePaint = null;
    shadowTextPaint = null;
    strokeTextPaint = null;
    degreeTextPaint = null;
    ringPaint = null;
    gradientPaint = null;
    gridPaint = null;
    panelPaint = null;
    needlePaint = null;
    tickLinePaint = null;
    arcPaint = null;
    headerTextPaint = new TextPaint();
    infoTextPaint = new TextPaint();

    // Half the preview width less 100, divided by 9.81 and rounded to nearest: previewWidth 1080
    // gives (540 - 100) / 9.81 = 44.85, plus 0.5 floored to 45.
    scale = (int) Math.floor((((compass.previewWidth / 2) - 100) / 9.81) + 0.5);
    tickOffset = 0;
    bearing = compass.azimuth;
    resources = compass.getResources();
    dialBitmap = Bitmap.createBitmap(compass.previewWidth, compass.previewHeight,
        Bitmap.Config.ARGB_8888);
    this.width = width;
    this.height = height;
    margin = 50;

    // initialize paints
    headerTextPaint.setTextSize(compass.previewWidth / 16);
    // Text sizes are integer fractions of previewWidth: at 1080 the header gets 1080 / 16 = 67 and
    // this info text 1080 / 24 = 45.
    infoTextPaint.setTextSize(compass.previewWidth / 24);
    infoTextPaint.setColor(Color.argb(150, 200, 0, 0));

    // Fill paint for the cardinal letters, the direction name and the loading text.
    labelPaint = new Paint();
    labelPaint.setColor(Color.argb(255, 90, 90, 90));
    labelPaint.setAntiAlias(true);
    labelPaint.setDither(true);
    labelPaint.setTextSize(compass.previewWidth / 10);
    labelPaint.setTextAlign(Paint.Align.CENTER);

    // Same size and alignment as labelPaint but a white 3 px stroke; each label is drawn with this
    // first and labelPaint on top, giving a white halo.
    outlinePaint = new Paint();
    outlinePaint.setColor(Color.argb(255, 255, 255, 255));
    outlinePaint.setAntiAlias(true);
    outlinePaint.setDither(true);
    outlinePaint.setTextSize(compass.previewWidth / 10);
    outlinePaint.setTextAlign(Paint.Align.CENTER);
    outlinePaint.setStyle(Paint.Style.STROKE);
    outlinePaint.setStrokeWidth(3.0f);

    degreeTextPaint = new Paint();
    degreeTextPaint.setColor(Color.argb(255, 50, 50, 50));
    degreeTextPaint.setAntiAlias(true);
    degreeTextPaint.setDither(true);
    degreeTextPaint.setTextSize(compass.previewWidth / 18);
    degreeTextPaint.setTextAlign(Paint.Align.CENTER);

    // Fill for the degree numbers, drawn over strokeTextPaint's light stroke of the same size.
    shadowTextPaint = new Paint();
    shadowTextPaint.setColor(Color.argb(255, 20, 20, 20));
    shadowTextPaint.setAntiAlias(true);
    shadowTextPaint.setDither(true);
    shadowTextPaint.setTextSize(compass.previewWidth / 20);
    shadowTextPaint.setTextAlign(Paint.Align.CENTER);

    strokeTextPaint = new Paint();
    strokeTextPaint.setColor(Color.argb(255, 230, 230, 230));
    strokeTextPaint.setAntiAlias(true);
    strokeTextPaint.setDither(true);
    strokeTextPaint.setTextSize(compass.previewWidth / 20);
    strokeTextPaint.setTextAlign(Paint.Align.CENTER);
    strokeTextPaint.setStyle(Paint.Style.STROKE);
    strokeTextPaint.setStrokeWidth(2.5f);

    // Centered on the dial square with radius 0.9 of the half-width; at width 1080 the three
    // colors change between 428 and 486 px from the center, and gradientPaint's 54 px stroke on
    // the 459 px circle covers 432 to 486 px, so the ring shows that band.
    RadialGradient radialGradient = new RadialGradient(compass.previewWidth / 2,
        compass.previewWidth / 2, (compass.previewWidth / 2) * 0.90f, new int[] {
            0xDDF0F0F0, 0xDDFFA700, 0xDDFBCB70
        }, new float[] {
            0.88f, 0.93f, 1.0f
        }, Shader.TileMode.CLAMP);

    ringPaint = new Paint();
    ringPaint.setColor(Color.argb(255, 50, 50, 50));
    ringPaint.setAntiAlias(true);
    ringPaint.setDither(true);
    ringPaint.setTextAlign(Paint.Align.CENTER);
    ringPaint.setStrokeWidth(1.0f);
    ringPaint.setStyle(Paint.Style.STROKE);

    gradientPaint = new Paint();
    gradientPaint.setColor(Color.argb(255, 180, 180, 180));
    gradientPaint.setAntiAlias(true);
    gradientPaint.setDither(true);
    gradientPaint.setShader(radialGradient);
    gradientPaint.setTextAlign(Paint.Align.LEFT);
    gradientPaint.setStrokeWidth(compass.previewWidth * 0.05f);
    gradientPaint.setStyle(Paint.Style.STROKE);

    // Default FILL style, so the circle drawn with it outside preview mode is a solid disk.
    gridPaint = new Paint();
    gridPaint.setColor(Color.argb(255, 230, 230, 230));
    gridPaint.setAntiAlias(true);
    gridPaint.setDither(true);
    gridPaint.setStrokeWidth(1.0f);

    panelPaint = new Paint();
    panelPaint.setColor(Color.argb(185, 255, 255, 255));
    panelPaint.setAntiAlias(true);
    panelPaint.setDither(true);

    // Filled red for the dial needle halves and for the fixed pointer; the dial branches change
    // its color and set it back to this value afterwards.
    needlePaint = new Paint();
    needlePaint.setColor(Color.argb(255, 255, 50, 50));
    needlePaint.setAntiAlias(true);
    needlePaint.setDither(true);
    needlePaint.setStrokeWidth(2.0f);

    tickLinePaint = new Paint();
    tickLinePaint.setColor(Color.argb(255, 100, 100, 100));
    tickLinePaint.setAntiAlias(true);
    tickLinePaint.setDither(true);
    tickLinePaint.setStrokeWidth(2.0f);
    tickLinePaint.setStyle(Paint.Style.STROKE);

    // Translucent gray stroke, 2.5% of the width, for the bearing arc.
    arcPaint = new Paint();
    arcPaint.setColor(Color.argb(80, 77, 77, 77));
    arcPaint.setAntiAlias(true);
    arcPaint.setDither(true);
    arcPaint.setStrokeWidth(compass.previewWidth * 0.025f);
    arcPaint.setStyle(Paint.Style.STROKE);

    // PREPARE ICONS
    gpsIcon = ((BitmapDrawable) compass.getResources().getDrawable(R.drawable.gps)).getBitmap();
    // Both drawables must decode to BitmapDrawable, otherwise the cast throws ClassCastException.
    networkIcon = ((BitmapDrawable) compass.getResources().getDrawable(R.drawable.net)).getBitmap();
  }

  /**
   * The translate and the final rotations are not undone before returning, so the canvas ends in a
   * transformed state.
   */
  public void draw(Canvas canvas) {

    // ERROR INDICATION
    if (compass.lastLocationReady == false) {

      // After the loading text labelPaint is left translucent black, not its constructor gray, and
      // later labels use that color.
      labelPaint.setColor(Color.argb(150, 255, 0, 0));

      canvas.drawText("LOADING...", compass.previewWidth / 2, (compass.previewWidth / 2) * 0.9f,
          labelPaint);
      labelPaint.setColor(Color.argb(150, 0, 0, 0));
    } else {

      if (compass.providerName != null) {

        // GPS-PROVIDER SHOW ICON
        if (compass.providerName.matches("gps") && compass.counter > 0) {

          // matches() needs the whole provider name to fit the pattern; the icon sits 36 px below
          // the header panel, e.g. at (840 / 2) x 1.07 + 36 = 485.4 for 1080 x 1920, for as many
          // frames as counter holds.
          canvas.drawBitmap(gpsIcon.copy(Bitmap.Config.ARGB_8888, true),
              compass.previewWidth * 0.03f,
              (((compass.previewHeight - compass.previewWidth) / 2) * 1.07f) + 36.0f, null);

          compass.counter = compass.counter - 1;

        } else if (compass.providerName.matches("network") && compass.counter > 0) {

          // NETWORK-PROVIDER SHOW ICON
          canvas.drawBitmap(networkIcon.copy(Bitmap.Config.ARGB_8888, true),
              compass.previewWidth * 0.03f,
              (((compass.previewHeight - compass.previewWidth) / 2) * 1.07f) + 36.0f, null);

          compass.counter = compass.counter - 1;

        }

      }

      // Saved so the locality translation below can be undone at restore, before the dial offset
      // is applied.
      canvas.save();

      // DRAW PANEL AT UPPER
      canvas.drawRoundRect(new RectF(compass.previewWidth * 0.03f, 1, compass.previewWidth * 0.97f,
          (((compass.previewHeight - compass.previewWidth) / 2) * 1.07f)), 10, 10, panelPaint);

      // Running height of header text drawn so far, each block counted with a 3% gap.
      float f = 0;

      if (compass.locality != null) {
        textLayout = new StaticLayout(compass.locality.trim(), headerTextPaint,
            compass.previewWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        textLayout.draw(canvas);
        // Moves the position block below the locality text.
        canvas.translate(0, textLayout.getHeight() * 1.03f);
        f += textLayout.getHeight() * 1.03f;
      }

      // String.format uses the default locale, so the decimal separator follows the device
      // settings.
      textLayout = new StaticLayout("Lat." + String.format("%.10f", compass.latitude) + " Lon."
          + String.format("%.10f", compass.longitude) + "\nAccurancy."
          + String.format("%.1f", compass.accuracy) + " Altitude."
          + String.format("%.1f", compass.altitude) + " Speed."
          + String.format("%.1f", compass.speed) + "\nTime." + compass.fixTimeText, infoTextPaint,
          compass.previewWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);

      textLayout.draw(canvas);

      float f2 = f + (textLayout.getHeight() * 1.03f);

      // Undoes only the locality shift; the dial offset is applied afresh from the untranslated
      // origin.
      canvas.restore();

      // The dial starts at the larger of the header height and the margin that centers a
      // previewWidth square in previewHeight: for 1080 x 1920 the margin is 420, so a 300 px
      // header gives 420 and a 500 px header gives 500.
      if (f2 > ((compass.previewHeight - compass.previewWidth) / 2)) {
        canvas.translate(0, f2);

      } else {
        canvas.translate(0, ((compass.previewHeight - compass.previewWidth) / 2));

      }

      canvas.save();

      // The dial turns about the center of the top square by the azimuth, plus 90 degrees when
      // compass.rotated is true.
      bearing = compass.azimuth;
      lastRotation = bearing;

      // Drawn before the rotation; a circle looks the same at any angle.
      if (compass.previewRunning == false) {
        canvas.drawCircle(compass.previewWidth / 2, compass.previewWidth / 2,
            (compass.previewWidth / 2) * 0.8f, gridPaint);
      }

      // ROTATE CANVAS
      if (compass.rotated)
        canvas.rotate(bearing + 90.f, compass.previewWidth / 2, compass.previewWidth / 2);
      else
        canvas.rotate(bearing, compass.previewWidth / 2, compass.previewWidth / 2);

      // PAINT ALL THE CIRCLES - UPPER MIDDLE LOWER
      if (dialDirty) {
        // Runs only once; the rings go under the ticks, and dialCanvas rotations accumulate across
        // the loop.
        Canvas dialCanvas = new Canvas(dialBitmap);
        // LOWER
        dialCanvas.drawCircle(compass.previewWidth / 2, compass.previewWidth / 2,
            (compass.previewWidth / 2) * 0.85f, gradientPaint);
        // MIDDLE
        dialCanvas.drawCircle(compass.previewWidth / 2, compass.previewWidth / 2,
            (compass.previewWidth / 2) * 0.75f, ringPaint);
        // UPPER
        dialCanvas.drawCircle(compass.previewWidth / 2, compass.previewWidth / 2,
            (compass.previewWidth / 2) * 0.8f, ringPaint);
        dialCanvas.drawCircle(compass.previewWidth / 2, compass.previewWidth / 2,
            (compass.previewWidth / 2) * 0.9f, ringPaint);

        // DRAW DEGREE MARKS & DEGREE IN STEPS
        for (int index = 1; index < 25; index++) {

          // Each pass turns the canvas 15 more degrees clockwise before drawing, so index k lands
          // at k x 15 degrees; index 24 completes 360 and points straight up, which is why north
          // is 24, east 6, south 12 and west 18.
          dialCanvas.rotate(15, compass.previewWidth / 2, compass.previewWidth / 2);
          // Default tick: 1 px wide from 0.20 to 0.25 of the half-width; labeled indexes reset
          // tickOffset to 0 so their tick spans 0.10 to 0.25, e.g. 54 to 135 px instead of 108 to
          // 135 px at width 1080.
          tickLinePaint.setStrokeWidth(1.0f);
          tickOffset = 0.10f;

          if (index == 24) { // NORTH
            tickLinePaint.setStrokeWidth(2.0f);
            labelPaint.setColor(Color.argb(150, 255, 0, 0));
            dialCanvas.drawText("N", compass.previewWidth / 2,
                (compass.previewWidth / 2) * 0.5f, outlinePaint);
            dialCanvas.drawText("N", compass.previewWidth / 2,
                (compass.previewWidth / 2) * 0.5f, labelPaint);
            labelPaint.setColor(Color.argb(150, 0, 0, 0));
            tickOffset = 0;

            // DRAW NEEDLE PART N
            // dark needle part
            Path northPath = new Path();
            // Left half of the north needle, filled: tip at 0.55 of the half-width, a corner at
            // 0.9 of it on the center line, back to the center; e.g. (540, 297), (486, 540), (540,
            // 540) at width 1080.
            northPath.moveTo(compass.previewWidth / 2, (compass.previewWidth / 2) * 0.55f);
            northPath.lineTo((compass.previewWidth / 2) * 0.9f, compass.previewWidth / 2);
            northPath.lineTo(compass.previewWidth / 2, compass.previewWidth / 2);
            dialCanvas.drawPath(northPath, needlePaint);
            // south needle part
            needlePaint.setColor(Color.argb(255, 255, 90, 90));
            // The right half uses a lighter red so the needle looks shaded.
            Path southPath = new Path();
            southPath.moveTo(compass.previewWidth / 2, (compass.previewWidth / 2) * 0.55f);
            southPath.lineTo(compass.previewWidth / 2, compass.previewWidth / 2);
            southPath.lineTo((compass.previewWidth / 2) * 1.1f, compass.previewWidth / 2);
            dialCanvas.drawPath(southPath, needlePaint);
            needlePaint.setColor(Color.argb(255, 255, 50, 50));

          } else if (index == 12) { // SOUTH

            // With the canvas turned 180 degrees, the same upward coordinates draw the southern
            // half of the needle.
            tickLinePaint.setStrokeWidth(2.0f);
            dialCanvas.drawText("S", compass.previewWidth / 2,
                (compass.previewWidth / 2) * 0.5f, outlinePaint);
            dialCanvas.drawText("S", compass.previewWidth / 2,
                (compass.previewWidth / 2) * 0.5f, labelPaint);
            tickOffset = 0;

            // DRAW NEEDLE PART S
            // white needle part
            Path southPath = new Path();
            needlePaint.setColor(Color.argb(255, 255, 255, 255));
            southPath.moveTo(compass.previewWidth / 2, (compass.previewWidth / 2) * 0.55f);
            southPath.lineTo((compass.previewWidth / 2) * 0.9f, compass.previewWidth / 2);
            southPath.lineTo(compass.previewWidth / 2, compass.previewWidth / 2);
            dialCanvas.drawPath(southPath, needlePaint);
            // gray needle part
            needlePaint.setColor(Color.argb(255, 200, 200, 200));
            Path northPath = new Path();
            northPath.moveTo(compass.previewWidth / 2, (compass.previewWidth / 2) * 0.55f);
            northPath.lineTo((compass.previewWidth / 2), compass.previewWidth / 2);
            northPath.lineTo((compass.previewWidth / 2) * 1.1f, compass.previewWidth / 2);
            dialCanvas.drawPath(northPath, needlePaint);
            needlePaint.setColor(Color.argb(255, 255, 50, 50));

          } else if (index == 6) { // EAST

            tickLinePaint.setStrokeWidth(2.0f);
            dialCanvas.drawText("E", compass.previewWidth / 2, (compass.previewWidth / 2) * 0.5f,
                outlinePaint);
            dialCanvas.drawText("E", compass.previewWidth / 2, (compass.previewWidth / 2) * 0.5f,
                labelPaint);
            tickOffset = 0;

          } else if (index == 18) { // WEST

            tickLinePaint.setStrokeWidth(2.0f);
            dialCanvas.drawText("W", compass.previewWidth / 2, (compass.previewWidth / 2) * 0.5f,
                outlinePaint);
            dialCanvas.drawText("W", compass.previewWidth / 2, (compass.previewWidth / 2) * 0.5f,
                labelPaint);
            tickOffset = 0;

          } else if (((index * 15) + "").endsWith("0")) {
            // Remaining indexes whose angle ends in 0 are even, leaving 30, 60, 120, 150, 210,
            // 240, 300 and 330, since 90, 180, 270 and 360 carry letters.
            dialCanvas.drawText((index * 15) + " ", compass.previewWidth / 2,
                (compass.previewWidth / 2) * 0.4f, strokeTextPaint);
            dialCanvas.drawText((index * 15) + " ", compass.previewWidth / 2,
                (compass.previewWidth / 2) * 0.4f, shadowTextPaint);
            tickOffset = 0.0f;
          }

          // Drawn for all 24 steps, the tick start depending on tickOffset set above.
          dialCanvas.drawLine(compass.previewWidth / 2,
              (compass.previewWidth / 2) * (0.10f + tickOffset), compass.previewWidth / 2,
              (compass.previewWidth / 2) * 0.25f, tickLinePaint);
        }

        // TRANSFER BITMAP AND PAINT ALL DEGREE MARKS
        canvas.drawBitmap(dialBitmap, 0, 0, null);
        // From here on frames take the else branch and only blit the cached dial.
        dialDirty = false;
      } else {
        canvas.drawBitmap(dialBitmap, 0, 0, null);
      }

      // END OF ROTATION CANVAS
      canvas.restore();

      // DRAW ARC
      RectF mOval = new RectF((compass.previewWidth / 2) - ((compass.previewWidth / 2) * 0.775f),
          (compass.previewWidth / 2) - ((compass.previewWidth / 2) * 0.775f),
          (compass.previewWidth / 2) + ((compass.previewWidth / 2) * 0.775f),
          (compass.previewWidth / 2) + ((compass.previewWidth / 2) * 0.775f));
      // The oval has radius 0.775 of the half-width, between the 0.75 and 0.8 rings; the arc
      // starts at the top and sweeps bearing degrees, so 90 draws a quarter ring to the right.
      if (compass.rotated == false && compass.previewRunning == false)
        canvas.drawArc(mOval, -90, bearing, false, arcPaint);

      // PITCH COMPASS
      if (compass.previewRunning) {
        // This rotation is never restored, so it also turns the pointer, the labels, the readings
        // and the horizontal line below.
        canvas.rotate(compass.pitch + 90f, compass.previewWidth / 2, compass.previewWidth / 2);
      }

      // CREATE THE TRIANGLE AWNSER
      float[] coors = {
          (compass.previewWidth / 2) * 0.96f, compass.previewWidth * 0.03f,
          (compass.previewWidth / 2) * 1.04f, compass.previewWidth * 0.03f,
          (compass.previewWidth / 2), compass.previewWidth * 0.07f
      };

      // A downward triangle near the top: at width 1080 its points are (518.4, 32.4), (561.6,
      // 32.4) and (540, 75.6); filling closes the open path.
      Path path = new Path();
      path.moveTo(coors[0], coors[1]);
      path.lineTo(coors[2], coors[3]);
      path.lineTo(coors[4], coors[5]);

      // DRAW VERTICAL NEEDLE INSIDE COMPASS
      if (compass.rotated) {
        // Paired with the restore after the pointer, so the 90 degree turn affects only the
        // pointer.
        canvas.save();
        canvas.rotate(90f, compass.previewWidth / 2, compass.previewWidth / 2);
      }

      canvas.drawPath(path, needlePaint);
      // The vertical line runs through the center from 5% to 95% of the width.
      canvas.drawLine(compass.previewWidth / 2, 0.05f * compass.previewWidth,
          compass.previewWidth / 2, 0.95f * compass.previewWidth, needlePaint);

      if (compass.rotated)
        canvas.restore();

      // DRAW CURRENT DIRECTION NAME
      canvas.drawText(compass.directionName(360.0f - compass.azimuth), compass.previewWidth / 2,
          (compass.previewWidth / 2) * 0.93f, outlinePaint);
      // Fill pass over the white outline; the argument is 360 minus the azimuth, e.g. azimuth 90
      // passes 270.
      canvas.drawText(compass.directionName(360.0f - compass.azimuth), compass.previewWidth / 2,
          (compass.previewWidth / 2) * 0.93f, labelPaint);

      // DRAW ALTITUDE
      degreeTextPaint.setTextAlign(Paint.Align.RIGHT);

      // Right-aligned ending at 0.97 of the half-width, just left of center; only positive values
      // are shown, rounded, e.g. 12.6 becomes 13m.
      if (compass.altitude > 0) {
        String alti = String.format("%.0f", (compass.altitude)) + "m";
        canvas.drawText(alti, (compass.previewWidth / 2) * 0.97f,
            (compass.previewWidth / 2) * 1.12f, degreeTextPaint);
      }
      // DRAW SPEED
      degreeTextPaint.setTextAlign(Paint.Align.LEFT);

      // Left-aligned from 1.03 of the half-width, mirroring the altitude about the center line.
      if (compass.speed > 0) {
        String spd = String.format("%.0f", (compass.speed)) + "ms";
        canvas.drawText(spd, (compass.previewWidth / 2) * 1.03f, (compass.previewWidth / 2) * 1.12f,
            degreeTextPaint);
      }

      // DRAW HORIZONTAL LINE INSIDE COMPASS
      canvas.rotate(90f, compass.previewWidth / 2, compass.previewWidth / 2);

      // After the 90 degree turn the same vertical line coordinates draw a horizontal line; the
      // width then goes back to the constructor's 2 px.
      tickLinePaint.setStrokeWidth(1.0f);
      canvas.drawLine(compass.previewWidth / 2, 0.05f * compass.previewWidth,
          compass.previewWidth / 2, 0.95f * compass.previewWidth, tickLinePaint);
      tickLinePaint.setStrokeWidth(2.0f);
    }
  }
}
