package it.softwares.atools;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Keeps the activity's height in step with the number typed into the field.
 */
class InputKeyListener implements View.OnKeyListener {

    final TelemetroInitTask owner;
    final EditText input;

    InputKeyListener(TelemetroInitTask owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        try {
            // Text that isn't a whole number leaves the previous height unchanged.
            owner.activity.height = Integer.parseInt(input.getText().toString());
        } catch (Exception ignored) {
        }
        // Returning false lets the EditText still handle the key normally.
        return false;
    }
}
