/*
 * Dialog button handler that copies the text typed into an EditText onto a Button as its new
 * label.
 */
package it.softwares.atools;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class RenameClickListener implements DialogInterface.OnClickListener{
	final timer timer;
	final EditText input;
	final Button button;
	RenameClickListener(timer timer1, EditText edittext, Button button)
	{
		super();
		timer = timer1;
		input = edittext;
		this.button = button;
		
	}
	

        
              public void onClick(DialogInterface dialog, int whichButton) {
            	  // Empty input leaves the label as it was. Whitespace-only text is not empty, so
            	  // it is applied.
            	  if(!input.getText().toString().equals("")){
						button.setText(input.getText().toString());
            	  }
                  
              }
        }
