/*
 * Refreshes the seismograph screen every 40 ms. Each run invalidates the graph, shows the current,
 * maximum and minimum G, maps relativeG to a level, and reposts itself on sismografo's handler.
 * All state lives in sismografo fields: lapCount is the current level, historyIndex is the highest
 * level shown for the current event, and startTime is when that level was last raised. After an
 * event, once the level has been 0 for more than 3 seconds since the last rise, the event's peak
 * is logged through addLap.
 */
package it.softwares.atools;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class GraphUpdateThread extends Thread {

	final sismografo sismografo;
	final TextView xView;
	final TextView yView;
	final TextView zView;
	final TextView levelView;

	GraphUpdateThread (sismografo s,
			TextView xView, TextView yView, TextView zView, TextView levelView){

		this.sismografo = s;
		this.xView = xView;
		this.yView = yView;
		this.zView = zView;
		this.levelView = levelView;
	}

	@Override
	public void run() {
		sismografo.sensorGraph.invalidate();
		if(!sismografo.isPro){
			// Non-pro users get a timestamp on the first tick. After 12 s the pro button is shown
			// once, and the active flag stops it from being shown again.
			if(sismografo.lastUpdate == 0) sismografo.lastUpdate = Calendar.getInstance().getTimeInMillis();	
			if (Calendar.getInstance().getTimeInMillis() - sismografo.lastUpdate > 12000 && !sismografo.active){
				ImageButton imgProSeismo = (ImageButton) sismografo.findViewById(R.id.gpro);
				imgProSeismo.setVisibility(View.VISIBLE);
				sismografo.active = true;
			}		
		}
		xView.setText(new StringBuilder(String.format("%.2f", sismografo.relativeG)).append(" G").toString());
		yView.setText(new StringBuilder(String.format("%.2f", sismografo.maxG)).append(" G").toString());
		zView.setText(new StringBuilder(String.format("%.2f", sismografo.minG)).append(" G").toString());

		// Each later threshold overwrites the earlier ones, so the last one passed wins. For
		// example, 0.05 passes 0.0017, 0.014 and 0.039 but not 0.092, giving level 5. Values at or
		// below 0.0017 give 0.
		if (sismografo.relativeG < 0.0018f) sismografo.lapCount = 0;
		if (sismografo.relativeG > 0.0017f) sismografo.lapCount = 3;
		if (sismografo.relativeG > 0.0140f) sismografo.lapCount = 4;
		if (sismografo.relativeG > 0.0390f) sismografo.lapCount = 5;
		if (sismografo.relativeG > 0.0920f) sismografo.lapCount = 6;
		if (sismografo.relativeG > 0.180f) sismografo.lapCount = 7;
		if (sismografo.relativeG > 0.340f) sismografo.lapCount = 8;
		if (sismografo.relativeG > 0.650f) sismografo.lapCount = 9;
		if (sismografo.relativeG > 1.24f) sismografo.lapCount = 10;

		// The display changes only when the level beats the highest level seen so far. For
		// example, with historyIndex 4, a reading of level 3 is ignored.
		if (sismografo.lapCount > sismografo.historyIndex){
			if(sismografo.scaleMode == 0) levelView.setText(new StringBuilder("Level ").append(sismografo.lapCount).append(" ").toString());
			else if(sismografo.scaleMode == 1){
				// In scale mode 1, levels 3 to 10 map to 3.0, 4.0, 5.0, 5.5, 6.0, 6.5, 7.0 and
				// 7.5. Level 0 leaves peak unchanged.
				if (sismografo.lapCount == 3) sismografo.peak = 3.0f;
				else if (sismografo.lapCount == 4) sismografo.peak = 4.0f;
				else if (sismografo.lapCount == 5) sismografo.peak = 5.0f;
				else if (sismografo.lapCount == 6) sismografo.peak = 5.5f;
				else if (sismografo.lapCount == 7) sismografo.peak = 6.0f;
				else if (sismografo.lapCount == 8) sismografo.peak = 6.5f;
				else if (sismografo.lapCount == 9) sismografo.peak = 7.0f;
				else if (sismografo.lapCount == 10) sismografo.peak = 7.5f;	
				levelView.setText(new StringBuilder("Level ").append(sismografo.peak).append(" ").toString());
			}

			sismografo.historyIndex = sismografo.lapCount;
			sismografo.startTime = System.currentTimeMillis();	
		}

		if(((System.currentTimeMillis() - sismografo.startTime > 3000) && (sismografo.lapCount == 0) && (sismografo.historyIndex > 0))){
			// A huge startTime makes the elapsed difference negative, so this block cannot fire
			// again until a new rise resets startTime.
			sismografo.startTime = 99999999999999L;	
			String now = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
			String time = new SimpleDateFormat("HH.mm.ss").format(new Date());
			if(sismografo.scaleMode == 0) sismografo.addLap(sismografo.historyIndex+" ",time,now,true);
			if(sismografo.scaleMode == 1) sismografo.addLap(sismografo.peak+" ",time,now,true);

			// Setting -1 lets the next tick pass the comparison above even at level 0. That tick
			// redisplays the level and restarts startTime.
			sismografo.historyIndex = -1;
		}
		// Reposting this object makes run repeat on the handler's thread about every 40 ms.
		sismografo.handler.postDelayed(this, 40);
	}
};
