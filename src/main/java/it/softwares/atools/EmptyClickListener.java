/*
 * Dialog click listener whose onClick does nothing; it only keeps the timer it was given.
 */
package it.softwares.atools;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener{
	final timer timer;
    EmptyClickListener(timer timer1)
    {
        super();
        timer = timer1;

    }
    
              public void onClick(DialogInterface dialog, int whichButton) {
               
            	 }
    }
