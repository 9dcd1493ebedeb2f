package it.softwares.atools;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.File;

/**
 * Configuration screen of a note widget: the text size, the text and background colours, and a
 * tap on one of the notes folder's .txt files, which saves the choice and draws the widget.
 */
public class wg_note_conf extends Activity implements IndexListener {
    File[] noteFiles;
    int textColor = Color.argb(255, 33, 33, 33);
    int backgroundColor = Color.argb(255, 255, 255, 115);
    int textSize = 15;
    int appWidgetId;
    private boolean pickBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPrefs.getInstance().initWith(this);
        // INVALID_APPWIDGET_ID when the screen is launched without a widget id.
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Leaving without a choice does not add the widget.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.wg_note_conf);

        noteFiles = new File(AppPrefs.getInstance().getNoteSaveFolder()).listFiles(new TxtFilenameFilter(this));
        // listFiles returns null when the folder is missing or unreadable; an empty list is shown
        // instead.
        if (noteFiles == null) noteFiles = new File[0];
        String[] names = new String[noteFiles.length];
        for (int i = 0; i < names.length; i++) names[i] = noteFiles[i].getName();
        ListView list = (ListView) findViewById(R.id.wgList);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new NoteItemClickListener(this));

        NumberPicker size = (NumberPicker) findViewById(R.id.wgSize);
        // Sizes run from 8 to 40 and start at the default 15; the widget uses them as sp.
        size.setMinValue(8);
        size.setMaxValue(40);
        size.setValue(textSize);
        size.setOnValueChangedListener(new TextSizeChangeListener(this));
        // pickBackground is still false, so this only reapplies textColor and draws the preview in
        // both default colours.
        onIndexSelected(textColor);
    }

    public void txtCol(View v) {
        // The flag decides which colour onIndexSelected replaces when the dialog returns.
        pickBackground = false;
        new ColorDialog(this, this, textColor).show();
    }

    public void bgCol(View v) {
        pickBackground = true;
        new ColorDialog(this, this, backgroundColor).show();
    }

    /** The colour picked in ColorDialog goes to the text or the background, and to the preview. */
    @Override
    public void onIndexSelected(int color) {
        if (pickBackground) backgroundColor = color;
        else textColor = color;
        TextView preview = (TextView) findViewById(R.id.ColTxt);
        preview.setTextColor(textColor);
        preview.setBackgroundColor(backgroundColor);
    }
}
