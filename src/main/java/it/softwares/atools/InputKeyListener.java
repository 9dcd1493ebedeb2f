package it.softwares.atools;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Keeps the activity's threshold in step with the height typed into the field.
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
            // Text that isn't a whole number leaves the previous threshold unchanged.
            owner.activity.threshold = Integer.parseInt(input.getText().toString());
        } catch (Exception ignored) {
        }
        // Returning false lets the EditText still handle the key normally.
        return false;
    }
}
