/*
 * Edits a checklist stored as one file: the title, then each item as checked#color#text, each
 * piece followed by the separator #§#. onResume loads the list from the note path in prefs on the
 * first resume unless that path is a directory. Loading and the Add button both go through
 * addItem, which appends a NoteItem to items and rebuilds the ListView adapter. save writes title
 * and items back, share sends title and item texts as plain text, and close and the back key show
 * a Yes/No dialog when items.toString() differs from savedText.
 */
package it.softwares.atools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import it.softwares.atools.a.NoteItem;
import it.softwares.atools.a.NoteListAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class notalista extends Activity {
	/**
	 * A list file or a directory; when nothing was loaded, save appends the title and .lst
	 * directly to it to name a new file.
	 */
	private String listPath;
	private File listFile;
	private boolean loaded=false;
	
	private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;
	private String savedText="[]";	// items.toString() of the empty list
	private ArrayList items=new ArrayList();
	private final String separator =String.valueOf(new char[] {'#','§','#'});
	
	private boolean loadItems(){
        String nl;
        StringBuilder s=new StringBuilder();
        try
        {
            BufferedReader b=new BufferedReader(new FileReader(new File(listPath)));
            // Lines are joined with nothing between them, so line breaks in the file do not
            // survive loading.
            while((nl=b.readLine())!=null){s.append(nl);}
            b.close();
        }
        catch(IOException e){AppUtils.reportBug(e);}
        
        TextView t=(TextView) findViewById(R.id.TitNota);
        String[]item,toks;
        
        
        try
        {
        	// E.g. "Shop#§#false#-7829368#milk#§#" splits into ["Shop", "false#-7829368#milk"],
        	// since split drops the trailing empty string; -7829368 is Color.GRAY as an int.
        	toks=s.toString().split(separator);
        	t.setText(toks[0]);
        	for (int a=1;a<toks.length;a++)
            {
            	// At most three fields: an empty text or a '#' inside the text is kept.
            	item=toks[a].split("#", 3);
            	// parseBoolean reads anything but "true" (in any case) as false; a non-numeric
            	// color or an item with fewer than two '#' throws into the catch, leaving items
            	// added before it in place.
            	addItem(Boolean.valueOf(Boolean.parseBoolean(item[0])),Integer.parseInt(item[1]),item[2]);
            }
        		
        		savedText=items.toString();
        	
            }
            catch(Exception e)
            {
                e.printStackTrace();
                try
                {
     
                    t.setText("");
                   
                }catch(Exception a){
                    e.printStackTrace();
                    AppUtils.reportBug(a);
                }
        }
        
        return true;
	}
	
	public void Add(View v){

		addItem(Boolean.valueOf(false),Color.GRAY,"");
	
	}
	
	public void close(View v) 
	{
		super.onPause();
		// Asks whether to save only when the items differ from those last loaded or saved.
		if (!savedText.equals(items.toString()))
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
		setContentView(R.layout.notalista);

		if (AppPrefs.getInstance().shouldShowAds()) {
			AdManager adManager = new AdManager();
			LinearLayout adverts = (LinearLayout) findViewById(R.id.ads);
			adManager.loadBanner(this, adverts, com.google.android.gms.ads.AdSize.SMART_BANNER);
		} else {
			LinearLayout adverts = (LinearLayout) findViewById(R.id.ads);
			adverts.setVisibility(View.GONE);
		}
	}

	public void onDestroy()
	{
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled=false;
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
		
		listPath=AppPrefs.getInstance().getNote();
		listFile=new File(AppPrefs.getInstance().getNote());
		// A directory path loads nothing and leaves loaded false, so save names a new file from
		// it; loading only once keeps later resumes from replacing edits.
		if(!listFile.isDirectory())
			if(!loaded)
				{
					loadItems();
					loaded=true;
				}
		
		
	}

	public void save(View v){
		if(AppUtils.checkExternalStorage(getApplicationContext()))
		{
		try
        {
			TextView t=(TextView) findViewById(R.id.TitNota);
			savedText=items.toString();
			if(t.getText().length()==0)
			{String fileName = new SimpleDateFormat("yyMMdd_HH.mm.ss").format(new Date());
			t.setText(fileName);
			}
			
			File noteFileToWrite;
			if(!loaded)
				noteFileToWrite=new File(listPath+t.getText().toString()+".lst");
			else
				noteFileToWrite=new File(listPath);
			String itemString="";
			for(int a=0;a<items.size();a++)
			{
				 // Each item becomes checked#color#text plus the separator, matching loadItems; a
				 // '#' inside the text survives the three-way split, but text containing the
				 // separator itself would load as an extra item whose split throws.
				 itemString=itemString+((NoteItem) items.get(a)).getChecked().toString()+"#"+((NoteItem) items.get(a)).getColor()+"#"+((NoteItem) items.get(a)).getText()+separator;
			}
			
			FileWriter f=new FileWriter(noteFileToWrite);
            // An empty list writes just the title and one separator, which loads back as the title
            // with no items.
            f.append(t.getText().toString()).append(separator).append(itemString);
			f.flush();f.close();
			AppUtils.makeStyledToast(this, "Saved", Toast.LENGTH_SHORT).show();
			
        }
        catch(IOException e){e.printStackTrace();Toast.makeText(this, "Error!" +e.getMessage(), Toast.LENGTH_SHORT).show();AppUtils.reportBug(e);}
        // setNote ignores a path this short, so the stored list path stays as it was.
        AppPrefs.getInstance().setNote("");
		}
	}
	  public void share(View v){
		  
		  TextView t=(TextView) findViewById(R.id.TitNota);
		  String BodyList="";
		  for(int a=0;a<items.size();a++)
			{
			 // Only item texts are shared, one per line; checked state and color are left out.
			 BodyList=BodyList+((NoteItem) items.get(a)).getText()+"\n";
			}
		  String intentBody = t.getText().toString()+"\n\n"+BodyList;
		   
		    // share the list as plain text with other apps
		    Intent sendIntent = new Intent(Intent.ACTION_SEND);
		    sendIntent.setType("text/plain");
		    sendIntent.putExtra(Intent.EXTRA_TEXT, intentBody);
		    startActivity(Intent.createChooser(sendIntent, "Share..."));
		  }
	/**
	 * Appends a NoteItem, then sets a new NoteListAdapter over the whole list and scrolls to its
	 * last row; loading n items rebuilds the adapter n times.
	 */
	private void addItem(Boolean b,int c,String s)
		{
			ListView l=(ListView) findViewById(R.id.ListNota);

            NoteItem item=new NoteItem();
			item.setChecked(b);
			item.setColor(c);
			item.setText(s);
			items.add(item);
		
			l.setAdapter(new NoteListAdapter(this, items));
			l.setSelection(items.size()-1);

		}
}
