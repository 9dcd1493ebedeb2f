/*
 * Receives the bytes of a captured picture. It starts ImageSaveTask with those bytes and an empty
 * one-slot Bitmap array for the result, keeping mirrorImage and mirrorStatus available to that
 * task through this object.
 */
package it.softwares.atools;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.widget.TextView;

class PictureTakenCallback implements Camera.PictureCallback {
	final specchio owner;
	final TouchImageView mirrorImage;
	final TextView mirrorStatus;

	PictureTakenCallback(specchio owner, TouchImageView mirrorImage, TextView mirrorStatus)
	{
		this.owner = owner;
		this.mirrorImage = mirrorImage;
		this.mirrorStatus = mirrorStatus;
	}

	public void onPictureTaken(byte[] data, Camera c) 
	{
		final Bitmap bmp[] = new Bitmap[1];
		new ImageSaveTask(this, data, bmp).execute(new Void[0]);		    
	}
};
