package it.softwares.atools;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import it.softwares.atools.a.CalcListAdapter;
import it.softwares.atools.a.CalcRow;

public class calcolatrice extends Activity {
	private double e0=0;
	private char e1;
	private double lastOperand=0;
	private double memory=0;
	private String lastO = "";
	private boolean equalAppena = false;
	// True when the entry's "0" was typed with the 0 key rather than left as the placeholder.
	private boolean zeroTyped = false;
	TextView d1;
	private TextView d2;
	private TextView baseView;
	private TextView disPre;
	int numberBase = 0;
	final File appDir =
			new File(Environment.getExternalStorageDirectory().getPath()+"/aTools");
	int skippedSelections = 0;
	private com.google.android.apps.analytics.GoogleAnalyticsTracker gaTracker;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.swsc:
			copia(null);
			return true;
		case R.id.swh:
			showHistory();
			return true;
		case R.id.exit:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	public void punto(View v){
		prepareInput();
		if (!d1.getText().toString().contains(".")) {
			// A dot on an empty entry, signed or not, becomes "0." so the entry stays parseable.
			String s = d1.getText().toString().replace("·", "").equals("") ? "0." : ".";
			d1.setText(d1.getText().toString() + s);
		}
	}
	public void showHistory()
	{
		showHistoryList();
		((RelativeLayout) findViewById(R.id.layH)).setVisibility(View.VISIBLE);
	}
	
	void clearError()
	{
		if (d1.getText().toString().contains("ERROR")) {
			d1.setText("0");
		}
	}

	// Clears a lone zero on the display before a digit is typed
	void prepareInput()
	{
		clearError();
		if (d1.getText().toString().equals("0")){
			d1.setText("");
		}
		// Keeps the leading negative sign when the placeholder zero is removed.
		if (d1.getText().toString().equals("·0")){
			d1.setText("·");
		}
	}

	public void copia(View v){
		try {
			// The display minus "·" is turned into "-" so the copied text reads as a normal
			// number.
			AppUtils.copyToClipboard(this,
					d1.getText().toString().replace("·", "-"));
		} catch (Exception e) {
			try {
				e.printStackTrace();
				AppUtils.reportBug(e);
			} catch (Exception e1) {
				e1.printStackTrace();
				AppUtils.reportBug(e1);
			}
		}
	}

	public void diviso(View v){
		clearError();
		toDecimalAndPreview();
		boolean e = awaitingOperand(true);
		// Right after "=", the result becomes the start of the new expression instead of being
		// discarded.
		if (equalAppena) {
			d2.setText(d1.getText());
			d1.setText("");
			equalAppena = false;
		}
		// After ")" the entry belongs to the closed group and must not be appended a second time;
		// nor is the placeholder appended to a number that ends the expression (a root's result).
		if (d2.getText().toString().endsWith(")")||!e&&!zeroTyped&&d1.getText().toString()
				.equals("0")&&AppUtils.isNumeric(""+d2.getText().charAt(d2.getText().length()-1))){
			d1.setText("");
		}
		if (e) {
			d2.setText(d2.getText().toString()+"/");
		} else {
			d2.setText(d2.getText().toString()+d1.getText().toString()+"/");
			if (d1.getText().length()>0) {
				lastOperand = Double.parseDouble(d1.getText().toString()
						.replace("·", "-"));
			}
			d1.setText("0");
			lastO = "/";
			zeroTyped = false;
		}
	}

	public void nove(View v){
		// Digits 2 to 9 are ignored in binary mode. Only 0 and 1 are accepted there.
		if (numberBase != 1) {
			prepareInput();
			d1.setText(d1.getText().toString()+"9");
		}	
	}

	public void quattro(View v){
		if (numberBase != 1) {
			prepareInput();
			d1.setText(d1.getText().toString()+"4");
		}
	}

	public void sei(View v){
		if (numberBase != 1) {
			prepareInput();
			d1.setText(d1.getText().toString()+"6");
		}	
	}

	public void meno(View v) {
		clearError();
		toDecimalAndPreview();
		boolean e = awaitingOperand(false);
		if (equalAppena) {
			d2.setText(d1.getText());
			d1.setText("");
			equalAppena = false;
		}
		if (d2.getText().toString().endsWith(")")){
			d1.setText("");
		}

		// A minus pressed with no number entered starts a negative number shown as "·0". It is not
		// taken as subtraction.
		if (e&&d1.getText().toString().equals("0")) {
			d1.setText("·0");
		} else if (!e&&d1.getText().toString().equals("0")&&!zeroTyped){
			d2.setText(d2.getText().toString()+"-");
		} else {
			d2.setText(d2.getText().toString()+d1.getText().toString()+"-");
			if(d1.getText().length()>0) {
				lastOperand = Double.parseDouble(d1.getText().toString()
						.replace("·", "-"));
			}
			d1.setText("0");
			lastO = "-";
			zeroTyped = false;
		}
	}

	public void sette(View v){
		if (numberBase != 1) {
			prepareInput();
			d1.setText(d1.getText().toString()+"7");
		}
	}

	/**
	 * Builds and evaluates the expression, shows the trimmed result, stores it in lastOperand and
	 * appends it to the history file. Any failure shows "ERROR", which the next key press clears
	 * back to "0".
	 */
	public void uguale(View v) {
		try {
			toDecimalAndPreview();
			if (d2.getText().length()==0) {
				return;
			}
			// An entry other than the placeholder, a typed zero too, completes the expression. If
			// the expression already ends in a digit, lastO (the last operator plus this entry) is
			// appended again, so pressing "=" again repeats the last operation. For example "2+3"
			// with lastO "+3" becomes "2+3+3".
			if (!d1.getText().toString().equals("-0")&&(zeroTyped||!d1.getText().toString()
					.equals("0"))) {
				if(lastO.equals("x")||lastO.equals("+")||lastO.equals("-")||
						lastO.equals("/")) {
					lastO += d1.getText().toString();
				}
				if (AppUtils.isNumeric(""+d2.getText().charAt(d2.getText().
						length()-1))&&lastO != "") {
					d2.setText(d2.getText().toString() + lastO);
				} else {
					d2.setText(d2.getText().toString() + d1.getText().
							toString());
				}
			} else if ((d1.getText().toString().equals("-0")||
					d1.getText().toString().equals("0"))&&
					lastO != "%" && !d2.getText().toString().endsWith(")") &&
					!AppUtils.isNumeric(""+d2.getText().charAt(d2.getText().length()-1))) {
				// The placeholder drops a trailing operator; a number ending the expression, such
				// as a square root's result, stays whole.
				d2.setText(d2.getText().toString().substring(0, d2.getText().
						toString().length()-1));
			}

			String exp = d2.getText().toString().replace("x", "*")
					.replace("-", "_").replace("·", "-");
			// Ten decimals are kept so trimZeros strips the trailing zeros, giving 2.5000000000 ->
			// 2.5.
			exp = String.format("%.10f", Double.valueOf(AppUtils.evaluate(exp)))
					.replace(",", ".").replace("-", "·");
			d1.setText(exp);
			trimZeros();
			toSelectedBase();
			equalAppena = true;
			if ((d1.getText().length())>0) {
				// A bin or hex display is not decimal, so lastOperand is only refreshed in decimal
				// mode.
				if ( numberBase == 0 ) {
					lastOperand = Double.parseDouble(d1.getText().toString()
							.replace("·", "-"));
				}
			}
			zeroTyped = false;
			saveHistoryEntry(new String[]{DateFormat.format("dd-MM-yyyy kk:mm:ss",
					new Date()).toString(), d2.getText().toString(),
					d1.getText().toString()});
		} catch (Exception f) {
			d1.setText("ERROR");
			f.printStackTrace();
		}
		disPre.setVisibility(TextView.GONE);
	}

	public void closeh(View v){
		((RelativeLayout) findViewById(R.id.layH)).setVisibility(View.GONE);
	}

	public void uno(View v) {
		prepareInput();
		d1.setText(d1.getText().toString()+"1");
	}

	public void zero(View v) {
		prepareInput();
		d1.setText(d1.getText().toString()+"0");
		zeroTyped = true;
	}

	public void cinque(View v){
		if (numberBase != 1) {
			prepareInput();
			d1.setText(d1.getText().toString()+"5");
		}	
	}

	public void otto(View v){
		if (numberBase != 1){
			prepareInput();
			d1.setText(d1.getText().toString()+"8");
		}
	}

	public void radice(View v){
		clearError();
		toDecimalAndPreview();
		if (equalAppena) {
			d2.setText("");
			equalAppena = false;
		}
		if (!d2.getText().toString().endsWith(")")){
			// The display sign is removed before the square root, so a negative entry gives the
			// root of its absolute value. The result replaces the expression and is converted back
			// to the current base.
			lastOperand = Math.sqrt(Double.parseDouble(d1.getText().toString()
					.replace("·", "")));
			d2.setText(Double.toString(lastOperand).replace("-", "·"));
			d1.setText("0");
			zeroTyped = false;
			toSelectedBase();
		}
	}

	/**
	 * A single character, signed or not, resets to "0". Longer text loses its last character. On
	 * "0", if the expression ends in an operator that operator is dropped, otherwise everything is
	 * cleared.
	 */
	public void canc(View v){
		zeroTyped = false;
		if (equalAppena) {
			d2.setText("");
			d1.setText("0");
			equalAppena = false;
			lastO = "";
		}
		clearError();
		if (d1.getText().toString().replace("·", "").length()==1 && !d1.getText().toString()
				.equals("0")){
			d1.setText("0");
		}
		if (d1.getText().toString().length()>1){
			d1.setText(d1.getText().toString().substring(0, d1.getText().
					toString().length() - 1));
		} else if (d1.getText().toString().equals("0")){
			if (!awaitingOperand(true)) {
				clearAll();
			} else {
				d1.setText("0");
			}
		}		
	}

	/**
	 * Resets the entry, expression, operands and last operator, and hides the preview.
	 */
	void clearAll() {
		d1.setText("0");
		zeroTyped = false;
		d2.setText("");
		e0=0;
		e1=' ';
		lastOperand=0;
		lastO = "";
		disPre.setVisibility(TextView.GONE);
	}

	void showHistoryList()
	{
		ArrayList<CalcRow> historyRows = loadHistory();
		// Newest entries are listed first.
		Collections.reverse(historyRows);
//		INSTANZIO L'ADAPTER
		CalcListAdapter adapter = new CalcListAdapter(this, historyRows);
//		EFFETTUO IL SETTAGGIO DELL'ADAPTER
		ListView historyList = (ListView) findViewById(R.id.listH);
		historyList.setAdapter(adapter);
		historyList.setOnItemSelectedListener(new HistorySelectListener(this, historyList));
	}

	void cos(){
		toDecimalAndPreview();
		d1.setText((""+Math.cos(Double.parseDouble(
				d1.getText().toString().replace("·", "-")))).replace("-", "·"));
		toSelectedBase();
	}

	public void clearh(View v){
		HistoryClearDialogListener myListener = new HistoryClearDialogListener(this);
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage("Clear history?")
		.setPositiveButton("Yes", myListener)
		.setNegativeButton("No",myListener).show();
	}

	public void due(View v){
		if (numberBase != 1) {
			prepareInput();
			d1.setText(d1.getText().toString()+"2");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.m_calcolatrice, menu);
		return true;
	}

	public void mc(View v){
		memory = 0;
		((TextView)findViewById(R.id.dispM)).setVisibility(TextView.INVISIBLE);
	}

	void sin(){
		toDecimalAndPreview();
		d1.setText((""+Math.sin(Double.parseDouble(
				d1.getText().toString().replace("·", "-")))).replace("-", "·"));
		toSelectedBase();
	}

	void pi(){
		clearError();
		d1.setText("3.1415926535897932384626433832795");
	}

	public void piu(View v){
		clearError();
		toDecimalAndPreview();
		boolean e = awaitingOperand(true);
		if (equalAppena) {
			d2.setText(d1.getText());
			d1.setText("");
			equalAppena = false;
		}
		// The placeholder after a number that ends the expression (a root's result) is not appended.
		if (d2.getText().toString().endsWith(")")||!e&&!zeroTyped&&d1.getText().toString()
				.equals("0")&&AppUtils.isNumeric(""+d2.getText().charAt(d2.getText().length()-1))){
			d1.setText("");
		}

		// Pressing "+" on a lone negative sign only resets the sign.
		if (d1.getText().toString().equals("·0")&&!zeroTyped) {
			d1.setText("0");
		} else if (e) {
			d2.setText(d2.getText().toString() + "+");
		} else {
			d2.setText(d2.getText().toString() + d1.getText().toString() +
					"+");
			if (d1.getText().length()>0) {
				lastOperand = Double.parseDouble(d1.getText().toString()
						.replace("·", "-"));
			}
			d1.setText("0");
			lastO = "+";
			zeroTyped = false;
		}	
	}

	void tan(){
		toDecimalAndPreview();
		d1.setText((""+Math.tan(Double.parseDouble(
				d1.getText().toString().replace("·", "-")))).replace("-", "·"));
		toSelectedBase();
	}

	public void mpiu(View v){
		clearError();
		// The display minus "·" is turned into "-" for parsing. A non-numeric entry throws here.
		memory += Double.parseDouble(d1.getText().toString().replace("·",
				"-"));
		TextView m = (TextView)findViewById(R.id.dispM);
		m.setText("M="+memory);
		m.setVisibility(TextView.VISIBLE);
	}

	public void mmeno(View v){
		clearError();
		memory -= Double.parseDouble(d1.getText().toString().replace("·", 
				"-"));
		TextView m = (TextView)findViewById(R.id.dispM);
		m.setText("M=" + memory);
		m.setVisibility(TextView.VISIBLE);
	}

	public void mr(View v){
		// Recall only works while the memory label is visible, which M+ and M- make visible and MC
		// hides.
		if  (((TextView)findViewById(R.id.dispM)).getVisibility()==View.VISIBLE) {
			d1.setText((""+memory).replace("-", "·"));
		}
		trimZeros();
	}

	public void per(View v) {
		clearError();
		toDecimalAndPreview();
		boolean e = awaitingOperand(true);
		if (equalAppena) {
			d2.setText(d1.getText());
			d1.setText("");
			equalAppena = false;
		}
		// The placeholder after a number that ends the expression (a root's result) is not appended.
		if (d2.getText().toString().endsWith(")")||!e&&!zeroTyped&&d1.getText().toString()
				.equals("0")&&AppUtils.isNumeric(""+d2.getText().charAt(d2.getText().length()-1))){
			d1.setText("");
		}
		if (e) {
			d2.setText(d2.getText().toString()+"x");
		} else {
			d2.setText(d2.getText().toString()+d1.getText().toString()+"x");
			if (d1.getText().length()>0) {
				lastOperand = Double.parseDouble(d1.getText().toString().
						replace("·", "-"));
			}
			d1.setText("0");
			lastO = "x";
			zeroTyped = false;
		}
	}

	void toDeg(){
		toDecimalAndPreview();
		d1.setText((""+Math.toDegrees(Double.parseDouble(
				d1.getText().toString().replace("·", "-")))).replace("-", "·"));
	}

	void toRad(){
		toDecimalAndPreview();
		d1.setText((""+Math.toRadians(Double.parseDouble(
				d1.getText().toString().replace("·", "-")))).replace("-", "·"));
	}

	// Converts the decimal value on the display back to the selected base
	void toSelectedBase() {
		String s = d1.getText().toString().replace("·", "-");
		if (numberBase != 0) {
			if (numberBase == 1) {
				s = Integer.toBinaryString(Integer.parseInt(""+s));
			}
			if (numberBase == 2) {
				s = (Integer.toHexString(Integer.parseInt(
						s))).toUpperCase();
			}
			d1.setText(s);
		}
	}

	// Strips trailing zeros and dots from the display and the memory label
	void trimZeros(){
		while(true) {
			String d5 = d1.getText().toString();
			if (!d5.contains(".")) {
				break;
			} else if (d5.endsWith("0")||d5.endsWith(".")) {
				d5 = d5.substring(0, d5.length() -1);
				d1.setText(d5);
			} else {
				break;
			}
		}
		TextView u = (TextView)findViewById(R.id.dispM);
		while (true) {
			String u5 = u.getText().toString();
			if (!u5.contains(".")) {
				break;
			} else if (u5.endsWith("0")||u5.endsWith(".")) {
				u5 = u5.substring(0, u5.length() -1);
				u.setText(u5);
			} else {
				break;
			}
		}
	}

	public void tre(View v){
		if (numberBase!=1) {
			prepareInput();
			d1.setText(d1.getText().toString()+"3");
		}
	}

	public void exp(View v){
		clearError();
		toDecimalAndPreview();
		if (equalAppena) {
			d2.setText(d1.getText());
			d1.setText("");
			equalAppena = false;
		}
		// The placeholder after a number that ends the expression (a root's result) is not appended.
		if (d2.getText().toString().endsWith(")")||!zeroTyped&&d2.getText().length()>0&&
				d1.getText().toString().equals("0")&&AppUtils.isNumeric(""+d2.getText()
				.charAt(d2.getText().length()-1))){
			d1.setText("");
		}
		d2.setText(d2.getText().toString()+d1.getText().toString()+"^");
		d1.setText("0");
		zeroTyped = false;
	}

	/**
	 * Reports whether the entry is the placeholder "0" (not a typed zero) and the expression is
	 * empty or ends in an operator. If dropOperator, that trailing operator is removed so a new
	 * operator replaces it instead of stacking. For example "5+" becomes "5" before "x" is appended.
	 */
	boolean awaitingOperand(boolean dropOperator){
		boolean cc = false;
		if (d1.getText().toString().equals("0") && !zeroTyped && (d2.getText().
				toString().endsWith("+")||d2.getText().toString().
				endsWith("-")||d2.getText().toString().endsWith("x")||
				d2.getText().toString().endsWith("/")||d2.getText().
				toString().equals(""))) {
			if (dropOperator) {
				if (d2.getText().length()>0) {
					d2.setText(d2.getText().subSequence(0, d2.getText().
							length() - 1));
				}
			}
			cc = true;
		}
		return cc;	
	}

	// Turns the display into a decimal value and updates the result preview
	void toDecimalAndPreview() {
		// numberBase is the base: 0 is decimal, 1 is binary, 2 is hex, as set in setNumberBase.
		if (numberBase==1) {
			d1.setText((""+(int) Long.parseLong(d1.getText().toString().replace("·", "-"), 2))
					.replace("-", "·"));
		} else if (numberBase==2) {
			d1.setText((""+(int) Long.parseLong(d1.getText().toString().replace("·", "-"), 16))
					.replace("-", "·"));
		}
		try {
			String nv =
					String.format("%.2f", Double.valueOf(AppUtils.evaluate(d2.getText().toString().
							replace("x", "*").replace("-", "_").replace("·", 
									"-") + d1.getText()))).replace(",", ".");
			disPre.setText(nv);
			if (!equalAppena) {
				disPre.setVisibility(TextView.VISIBLE);
			}

		} catch (Exception e) {
			disPre.setVisibility(TextView.GONE);
		}

		// After a percentage the entry is already folded into the expression, so it is cleared
		// here before the next step appends it again.
		if (lastO == "%") {
			d1.setText("");
			lastO = "";
		}
	}

	public void perc(View v){
		clearError();
		if (equalAppena) {
			d2.setText(d1.getText());
			d1.setText("");
			equalAppena = false;
		}
		if (!d2.getText().toString().endsWith(")")){
			try {
				// The percentage is taken of lastOperand: with lastOperand = 200 and entry 15 it
				// appends 30.0. A malformed entry appends nothing.
				d2.setText(d2.getText().toString() + Double.toString(lastOperand/100*
						Double.parseDouble(d1.getText().toString()
								.replace("·", "-")))
						.replace("-", "·"));
			} catch (Exception e) {
			}
			d1.setText("0");
			lastO = "%";
			zeroTyped = false;
		}
	}

	public void sMenu(View v){
		openOptionsMenu();
	}

	public void saveHistoryEntry( String[] q )
	{
		// Creates the aTools folder on external storage the first time an entry is saved.
		if ( appDir.exists() == false )
			appDir.mkdirs();
		try {
			File file = new File( appDir,"calc.lis" );
			// Opens in append mode so earlier history lines are kept.
			BufferedWriter b = new BufferedWriter( new FileWriter(file, true));
			// Each history line is "date#expression#result". loadHistory splits on "#" in the same
			// order.
			b.write( q[0] + "#" + q[1] + "#" + q[2]);
			b.newLine();
			b.flush();
			b.close();
		} catch (IOException e) {
			e.printStackTrace();
		}			
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.gaTracker.stopSession();
	}

	private ArrayList<CalcRow> loadHistory() {
		ArrayList<CalcRow> r = new ArrayList<CalcRow>();
		InputStream dbStream = null;
		try
		{
			// The file is read line by line into rows. Read or split errors are logged and end the
			// loop with the rows gathered so far.
			dbStream = new FileInputStream(appDir.toString()+"/calc.lis");
			if (dbStream != null)
			{
				try
				{
					InputStreamReader inputreader = new InputStreamReader(
							dbStream);
					BufferedReader buffreader = new BufferedReader(inputreader
							);
					String ff;
					String[] q;
					do
					{
						ff = buffreader.readLine();
						q = ff.split ("#");
						CalcRow CalcRowIstance = new CalcRow();
						CalcRowIstance.setData(q[0]);
						CalcRowIstance.setCalculation(q[1]);
						CalcRowIstance.setResult(q[2]);
						r.add(CalcRowIstance);
						//LEGGO LA RIGA SUCCESSIVA
					}
					while ( ff != null );
				}
				catch (Exception e)
				{ e.printStackTrace(); }
			}
		}
		catch (Exception e)
		{ e.printStackTrace(); }
		finally {
			try {
//				CHIUDO SEMPRE IL FILE
				dbStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return r;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gaTracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
		gaTracker.startNewSession("UA-00000000-0", 10, this);
		gaTracker.trackPageView("/Calcolatrice");
		this.setContentView(R.layout.calcolatrice);

		AppUtils.animateView(findViewById(android.R.id.content),
				R.anim.fade_in, this);

		AppPrefs.getInstance().initWith(getApplicationContext());
		if (AppPrefs.getInstance().shouldShowAds()) {
			AdManager adManager = new AdManager();
			adManager.loadInterstitial(this);
		}

		d1 = ((TextView)findViewById(R.id.disp));
		d2 = ((TextView)findViewById(R.id.dispOP));
		baseView = ((TextView)findViewById(R.id.dispT));
		disPre = ((TextView)findViewById(R.id.disPre));
		(findViewById(R.id.dispM)).setVisibility(TextView.VISIBLE);
		// Memory starts at zero with its label hidden.
		mc(null);
		((ImageButton)findViewById(R.id.btncanc)).setOnLongClickListener(
				new ResetLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton18)).setOnLongClickListener(
				new OpenParenLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton19)).setOnLongClickListener(
				new CloseParenLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton15)).setOnLongClickListener(
				new PiLongClickListener(this));
		((ImageButton)findViewById(R.id.imageButton1)).setOnLongClickListener(
				new SineLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton04)).setOnLongClickListener(
				new CosineLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton08)).setOnLongClickListener(
				new TangentLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton14)).setOnLongClickListener(
				new ToDegreesLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton13)).setOnLongClickListener(
				new ToRadiansLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton17)).setOnLongClickListener(
				new MemoryClearLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton03)).setOnLongClickListener(
				new HexLetterALongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton02)).setOnLongClickListener(
				new HexLetterBLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton01)).setOnLongClickListener(
				new HexLetterCLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton06)).setOnLongClickListener(
				new HexLetterDLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton07)).setOnLongClickListener(
				new HexLetterELongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton05)).setOnLongClickListener(
				new HexLetterFLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton10)).setOnLongClickListener(
				new DecBaseLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton11)).setOnLongClickListener(
				new BinBaseLongClickListener(this));
		((ImageButton)findViewById(R.id.ImageButton09)).setOnLongClickListener(
				new HexBaseLongClickListener(this));
		d1.setText("0");	
	}
	void appendOpenParen() {
		clearError();
		d2.setText(String.format("%s(", d2.getText().toString()));
	}

	/**
	 * Closes a group with the current entry, keeps it in lastOperand for percentages, and resets
	 * the entry.
	 */
	void appendCloseParen() {
		clearError();
		if (d2.getText().toString().endsWith(")")){
			d1.setText("");
		}
		d2.setText(String.format("%s%s)", d2.getText().toString(),
				d1.getText().toString()));
		if (d1.getText().length()>0) {
			lastOperand = Double.parseDouble(d1.getText().toString()
					.replace("·", "-"));
		}
		d1.setText("0");
		zeroTyped = false;
	}

	/**
	 * Records the new base in numberBase, then converts the entry from the previous base. Decimal
	 * fractions are rounded to a whole number first, because binary and hex only handle integers.
	 * For example 10 in decimal becomes "1010" in binary and "A" in hex. A parse failure is logged
	 * and leaves the entry unconverted.
	 */
	void setNumberBase(String newBase) {
		try {
			baseView.setText(newBase);
			int previousBase = numberBase;
			if (newBase.equals("dec")) {
				numberBase = 0;
			}
			if (newBase.equals("bin")) {
				numberBase = 1;
			}
			if (newBase.equals("hex")) {
				numberBase = 2;
			}
			switch (previousBase) {
			case 0:
				if (d1.getText().toString().contains(".")) {
					d1.setText(String.format("%.0f",
							Double.parseDouble(d1.getText().toString().replace("·", "-")))
							.replace("-", "·"));
					trimZeros();
				}
				switch (numberBase) {
				case 1:
					d1.setText("" + Integer.toBinaryString(Integer.parseInt(
							d1.getText().toString().replace("·", "-"))));
					break;
				case 2:
					d1.setText("" + Integer.toHexString(Integer.parseInt(
							d1.getText().toString().replace("·", "-"))).toUpperCase());
					break;
				}
				break;
			case 1:
				switch (numberBase) {
				case 0:
					d1.setText(("" + (int) Long.parseLong(d1.getText().toString()
							.replace("·", "-"), 2)).replace("-", "·"));
					break;
				case 2:
					// Binary to hex goes through decimal first.
					d1.setText("" + (int) Long.parseLong(d1.getText().toString()
							.replace("·", "-"), 2));
					d1.setText("" + Integer.toHexString(Integer.parseInt(d1
							.getText().toString())).toUpperCase());
					break;
				}
				break;
			case 2:
				switch (numberBase) {
				case 0:
					d1.setText(("" + (int) Long.parseLong(d1.getText().toString()
							.replace("·", "-"), 16)).replace("-", "·"));
					break;
				case 1:
					// Hex to binary also goes through decimal first.
					d1.setText("" + (int) Long.parseLong(d1.getText().toString()
							.replace("·", "-"), 16));
					d1.setText("" + Integer.toBinaryString(Integer.parseInt(d1
							.getText().toString())));
					break;
				}
				break;
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

}
