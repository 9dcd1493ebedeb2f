/*
 * Caches the four controls of one NoteListAdapter row, which get fresh position tags on each bind.
 */
package it.softwares.atools.a;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

class NoteRowHolder {
    CheckBox checkBox;
    LinearLayout colorLayout;
    EditText textField;
    ImageButton deleteButton;

}
