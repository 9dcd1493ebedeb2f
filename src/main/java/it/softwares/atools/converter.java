/*
 * Builds unit categories from conv_units, shows them in a spinner and fills the two unit lists for
 * the chosen category. It then converts the typed value through each unit's factor and offset.
 * units holds one list of split lines per category, in the same order as the spinner's MeasureItem
 * entries, and selectedCategory picks between them. fromIndex and toIndex hold the chosen units
 * counted from 1, with 0 meaning none.
 */
package it.softwares.atools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import it.softwares.atools.a.ColorItem;
import it.softwares.atools.a.ColorListAdapter;
import it.softwares.atools.a.MeasureItem;
import it.softwares.atools.a.MeasureListAdapter;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

/**
 * Unit converter: a category in the spinner, then a source and a target unit in the two lists.
 * The units come from the array conv_units (category;name;symbol;factor;offset).
 */
public class converter extends Activity
{
	long fromIndex = 0;
	long toIndex = 0;
	int selectedCategory = 0;
	TextView fromName, fromSymbol, toName, toSymbol;
	private final ArrayList<ArrayList<String[]>> units = new ArrayList<ArrayList<String[]>>();
	private boolean rateChecked = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.converter);
		fromName = (TextView) findViewById(R.id.fromName);
		fromSymbol = (TextView) findViewById(R.id.fromSymbol);
		toName = (TextView) findViewById(R.id.toName);
		toSymbol = (TextView) findViewById(R.id.toSymbol);

		ArrayList<MeasureItem> categories = new ArrayList<MeasureItem>();
		for (String line : getResources().getStringArray(R.array.conv_units))
		{
			String[] unit = line.split(";");
			// Only the previous category is compared, so a category's lines must be consecutive;
			// the same name appearing later starts a new category.
			MeasureItem last = categories.isEmpty() ? null : categories.get(categories.size() - 1);
			if (last != null && last.getName().equals(unit[0]))
			{
				// Each further unit appends its symbol, so the description lists all of a
				// category's symbols.
				last.setDescription(last.getDescription() + ", " + unit[2]);
			}
			else
			{
				MeasureItem item = new MeasureItem();
				item.setName(unit[0]);
				item.setDescription(unit[2]);
				item.setIndex(categories.size());
				categories.add(item);
				units.add(new ArrayList<String[]>());
			}
			// The line goes to the newest list, which belongs to the category just matched or
			// created.
			units.get(units.size() - 1).add(unit);
		}
		Spinner spinner = (Spinner) findViewById(R.id.category);
		spinner.setAdapter(new MeasureListAdapter(this, categories));
		spinner.setOnItemSelectedListener(new UnitSpinnerListener(this, spinner));
	}

	private ArrayList<ColorItem> unitItems()
	{
		ArrayList<ColorItem> list = new ArrayList<ColorItem>();
		for (String[] unit : units.get(selectedCategory))
		{
			ColorItem item = new ColorItem();
			item.setName(unit[1]);
			item.setDescription(unit[2]);
			list.add(item);
		}
		return list;
	}

	void setupFromList()
	{
		// A new category drops the old choice, so no conversion uses the old category's indices.
		fromIndex = 0;
		((TextView) findViewById(R.id.result)).setText("");
		ListView list = (ListView) findViewById(R.id.fromList);
		list.setAdapter(new ColorListAdapter(this, unitItems()));
		list.setOnItemClickListener(new FromListClickListener(this, list));
	}

	void setupToList()
	{
		toIndex = 0;
		ListView list = (ListView) findViewById(R.id.toList);
		list.setAdapter(new ColorListAdapter(this, unitItems()));
		list.setOnItemClickListener(new ToListClickListener(this, list));
	}

	public void convert(View v)
	{
		TextView result = (TextView) findViewById(R.id.result);
		result.setText("");
		if (fromIndex == 0 || toIndex == 0)
			return;
		String[] from = units.get(selectedCategory).get((int) fromIndex - 1);
		String[] to = units.get(selectedCategory).get((int) toIndex - 1);
		try
		{
			double value = Double.parseDouble(((EditText) findViewById(R.id.value)).getText().toString());
			// Converts into the common base unit and out again. For example, value 10 with factor
			// 1000 and offset 0 gives base 10000, and a target factor of 1 with offset 0 gives
			// 10000.
			double base = (value + Double.parseDouble(from[4])) * Double.parseDouble(from[3]);
			double converted = base / Double.parseDouble(to[3]) - Double.parseDouble(to[4]);
			// Rounds to six significant digits, drops trailing zeros and never uses exponent form,
			// so 0.3333333 shows as 0.333333. A target factor of 0 gives an infinite value, which
			// BigDecimal rejects with the NumberFormatException caught below.
			result.setText(new BigDecimal(converted).round(new MathContext(6)).stripTrailingZeros().toPlainString());
		}
		catch (NumberFormatException e)
		{
			// No number typed yet: no result.
		}
	}

	void maybeShowRatePrompt()
	{
		// The spinner selects a category when it is laid out: count one start per opening.
		if (!rateChecked)
		{
			rateChecked = true;
			RateDialog.checkRatingPrompt(this);
		}
	}
}
