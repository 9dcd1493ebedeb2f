/*
 * Camera preview callback for the colour picker. For each frame it converts the centre pixel of
 * the YUV frame to RGB and stores it as an opaque colour in the activity's savedColor. It shows
 * that colour as "#RRGGBB" and as space-separated components, and paints the colour table's
 * background with it.
 */
package it.softwares.atools;

import android.graphics.Color;
import android.hardware.Camera;
import android.widget.TableLayout;
import android.widget.TextView;

class PreviewColorCallback implements Camera.PreviewCallback {
    final getColor activity;
    
    PreviewColorCallback(getColor activity)
    {
		this.activity = activity;
    }
    
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The preview size is read from the camera on every frame, so the centre point follows any
		// change to the preview size.
		int height=camera.getParameters().getPreviewSize().height;
		int width=camera.getParameters().getPreviewSize().width;
		int rgb = AppUtils.yuvToRgb(data, width, height, width/2, height/2);
		int r = Color.red(rgb);
		int g = Color.green(rgb);
		int b = Color.blue(rgb);
		 // Color.rgb sets alpha to 255, so the stored colour is always opaque.
		 this.activity.savedColor= Color.rgb(r, g, b);
		
		TextView colorval=(TextView)this.activity.findViewById(R.id.colorHex);
		// Alpha is masked off so only six hex digits print: r=255, g=128, b=0 gives "#FF8000" and
		// "255 128 0".
		int tempColor=this.activity.savedColor & 0x00FFFFFF;
		colorval.setText(String.format("#%06X", 0xFFFFFF&tempColor));
		colorval=(TextView)this.activity.findViewById(R.id.colorRGB);
		colorval.setText(r+" "+g+" "+b);

		TableLayout cl=(TableLayout)this.activity.findViewById(R.id.ColTable);
		cl.setBackgroundColor(this.activity.savedColor);
	}
	
}
