/*
 * Edits a note stored as a file holding a title, the separator #§# and a body. onCreate keeps the
 * widget id from the launching intent; onResume picks the note path, from that widget's notes or
 * else from prefs, and on the first resume loads it unless the path is a directory. save writes
 * title and body back and refreshes every wg_note widget, share sends them as plain text, and
 * close and the back key show a Yes/No dialog when the body differs from savedText.
 */
package it.softwares.atools;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class nota extends Activity {
    /**
     * A note file or a directory; when nothing was loaded, save appends the title and .txt
     * directly to it to name a new file.
     */
    private String notePath;
    private int widgetId;
    /**
     * Set once loadNote has run; keeps later resumes from reloading over edits and makes save
     * overwrite notePath instead of creating a file.
     */
    private boolean loaded=false;
    private File noteFile;
    private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;
    private String savedText="";
    private final String separator =String.valueOf(new char[] {'#','§','#'});

    private boolean loadNote()
    {
        String nl,res;
        StringBuilder s=new StringBuilder();
        try
        {
            BufferedReader b=new BufferedReader(new FileReader(new File(notePath)));
            // readLine drops line ends, so '\n' is added back after each line; the body therefore
            // ends with a newline.
            while((nl=b.readLine())!=null){ s.append(nl);s.append('\n');}
            b.close();
        }
        catch(IOException e)
        {AppUtils.reportBug(e);}

        TextView v=(TextView) findViewById(R.id.TitNota);
        TextView w=(TextView) findViewById(R.id.TxtNota);
        String[]toks;
        try
        {
            res=s.toString();
            // The separator has no regex metacharacters, so it splits literally: "Shop#§#milk\n"
            // gives ["Shop", "milk\n"]. Text after a second separator is dropped, and a file with
            // none makes toks[1] throw into the catch below.
            toks=res.split(separator);
            v.setText(toks[0]);w.setText(toks[1]);
            savedText=w.getText().toString();
        }catch(Exception e)
        {
                e.printStackTrace();
                // Fallback: the title is cleared and, if the body field is empty, the whole text
                // minus separators becomes the body; savedText is not updated here.
                try
                {

                    v.setText("");
                    if (w.getText().length() == 0)
                        w.setText(s.toString().replace(separator, ""));
                }catch(Exception a){
                    e.printStackTrace();
                    AppUtils.reportBug(a);
                }
        }

        return true;
    }

    public void close(View v)
    {
        super.onPause();
        EditText w=(EditText) findViewById(R.id.TxtNota);
        // Only the body is compared, so a changed title alone closes without asking.
        if (savedText==null || !(savedText.equals(w.getText().toString())))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getText(R.string.save_exit));
            builder.setPositiveButton("Yes", new SaveClickListener(this));
            builder.setNegativeButton("No", new FinishClickListener(this));
            builder.show();
        }

        else
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
        tracker.startNewSession("UA-0000000-0", 10, this);
        tracker.trackPageView("/Nota");
        setContentView(R.layout.nota);
        Intent intent = getIntent();
        // INVALID_APPWIDGET_ID when not opened from a widget, which makes onResume use the note
        // path in prefs.
        widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled=false;
        // Only the first back press, not key repeats, goes through close so unsaved changes
        // prompt; everything else gets default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            close(null);handled=true;
        }
        else
        {
            handled= super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();

        AppPrefs.getInstance().initWith(this);
        // Opened from a note widget, the note is that widget's one.
        notePath=widgetId==AppWidgetManager.INVALID_APPWIDGET_ID?AppPrefs.getInstance().getNote():AppPrefs.getInstance().getWidgetNotes(widgetId)[0];
        noteFile=new File(notePath);
        // For a directory nothing is loaded and loaded stays false, so save builds a new file name
        // from the path.
        if(!noteFile.isDirectory())
            if(!loaded)
            {
                loadNote();
                loaded=true;
            }


    }

    public void save(View v){
        if(AppUtils.checkExternalStorage(getApplicationContext()))
        {
            try
            {
                TextView t=(TextView) findViewById(R.id.TitNota);
                TextView w=(TextView) findViewById(R.id.TxtNota);
                savedText=w.getText().toString();
                // An empty title is replaced by a timestamp of two-digit year, month and day, then
                // hours.minutes.seconds.
                if(t.getText().length()==0)
                {String fileName = new SimpleDateFormat("yyMMdd_HH.mm.ss").format(new Date());
                    t.setText(fileName);
                }

                File noteFileToWrite;
                if(!loaded)
                    noteFileToWrite=new File(notePath+t.getText().toString()+".txt");
                else
                    noteFileToWrite=new File(notePath);

                FileWriter f=new FileWriter(noteFileToWrite);
                f.append(t.getText().toString()).append(separator).append(w.getText().toString());
                f.flush();f.close();
                AppUtils.makeStyledToast(this, "Saved", Toast.LENGTH_SHORT).show();

                // update widgets
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplication());
                // Every wg_note widget is refreshed, not only the one this note was opened from.
                int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), wg_note.class));
                for(int id:ids)
                {
                    wg_note.updateAppWidget(this,AppWidgetManager.getInstance(this),id);
                }

            }
            catch(IOException e){e.printStackTrace();Toast.makeText(this, "Error!" +e.getMessage(), Toast.LENGTH_SHORT).show();AppUtils.reportBug(e);}
            // setNote ignores a path this short, so the stored note path stays as it was.
            AppPrefs.getInstance().setNote("");
        }
    }
    public void share(View v){

        TextView t=(TextView) findViewById(R.id.TitNota);
        TextView w=(TextView) findViewById(R.id.TxtNota);

        String intentBody = t.getText().toString()+"\n"+w.getText().toString();

        // share the note as plain text with other apps
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, intentBody);
        startActivity(Intent.createChooser(sendIntent, "Share..."));
    }


}
