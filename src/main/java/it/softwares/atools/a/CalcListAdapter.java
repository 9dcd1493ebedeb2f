/*
 * Feeds CalcRow objects to a ListView, one row per item showing its data, calculation and result
 * texts. getView inflates item_hcalc only when no recycled view is passed. It keeps the row's
 * three TextViews in a CalcRowHolder set as the view's tag, so later calls only rebind the texts
 * from the item at that position.
 */
package it.softwares.atools.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.softwares.atools.R;

import java.util.ArrayList;

public class CalcListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private static ArrayList items;

    public CalcListAdapter(Context context, ArrayList list) {
        items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CalcRowHolder holder = null;

        if (convertView == null) {
            // With a null parent, the layout's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.item_hcalc, null);

            holder = new CalcRowHolder();
            holder.dataView = (TextView) convertView.findViewById(R.id.data);
            holder.calculationView = (TextView) convertView.findViewById(R.id.calcolo);
            holder.resultView = (TextView) convertView.findViewById(R.id.result);

            convertView.setTag(holder);
        } else {
            holder = (CalcRowHolder) convertView.getTag();
        }

        // Each element must be a CalcRow, or the cast throws ClassCastException.
        holder.dataView.setText(((CalcRow) items.get(i)).getData());
        holder.calculationView.setText(((CalcRow) items.get(i)).getCalculation());
        holder.resultView.setText(((CalcRow) items.get(i)).getResult());


        return convertView;

    }
}
