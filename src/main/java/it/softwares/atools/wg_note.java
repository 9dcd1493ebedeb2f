package it.softwares.atools;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Home-screen widget that shows the note chosen in wg_note_conf, in its text size and colours;
 * a tap opens that note in nota.
 */
public class wg_note extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int id : appWidgetIds)
            updateAppWidget(context, appWidgetManager, id);
    }

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int id) {
        // A widget broadcast may start the process without the app's screens.
        AppPrefs.getInstance().initWith(context);
        // w holds the note's path, background colour, text colour and text size, as used below.
        String[] w = AppPrefs.getInstance().getWidgetNotes(id);
        StringBuilder s = new StringBuilder();
        // An empty path: the widget is not configured yet.
        if (w[0].length() > 0) try {
            BufferedReader b = new BufferedReader(new FileReader(w[0]));
            String nl;
            while ((nl = b.readLine()) != null) s.append(nl).append('\n');
            b.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file holds the title, the separator, then the body.
        String[] toks = s.toString().trim().split(String.valueOf(new char[] {'#','§','#'}), 2);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.wg_note);
        // The colours and the size are stored as decimal strings of their int values.
        views.setInt(R.id.wgRoot, "setBackgroundColor", Integer.parseInt(w[1]));
        views.setTextViewText(R.id.wgTitle, toks[0]);
        // The split limit of 2 keeps any later separators in the body. Without a separator, the
        // whole text becomes the title.
        views.setTextViewText(R.id.wgText, toks.length > 1 ? toks[1] : "");
        int size = Integer.parseInt(w[3]);
        views.setTextViewTextSize(R.id.wgTitle, TypedValue.COMPLEX_UNIT_SP, size);
        views.setTextViewTextSize(R.id.wgText, TypedValue.COMPLEX_UNIT_SP, size);
        views.setTextColor(R.id.wgTitle, Integer.parseInt(w[2]));
        views.setTextColor(R.id.wgText, Integer.parseInt(w[2]));

        Intent open = new Intent(context, nota.class);
        open.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        views.setOnClickPendingIntent(R.id.wgRoot,
                PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT));
        appWidgetManager.updateAppWidget(id, views);
    }
}
