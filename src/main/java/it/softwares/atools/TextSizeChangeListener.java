package it.softwares.atools;

import android.util.TypedValue;
import android.widget.NumberPicker;
import android.widget.TextView;

class TextSizeChangeListener implements android.widget.NumberPicker.OnValueChangeListener
{

final wg_note_conf config;

TextSizeChangeListener(wg_note_conf wg_note_conf)
{
    super();
    config = wg_note_conf;
}

/**
 * Applies the new value in sp to the preview text and records it for saving.
 */
public void onValueChange(NumberPicker np, int i, int j)
{
    ((TextView)config.findViewById(R.id.ColTxt)).setTextSize(TypedValue.COMPLEX_UNIT_SP, j);
    config.textSize = j;
}
}
