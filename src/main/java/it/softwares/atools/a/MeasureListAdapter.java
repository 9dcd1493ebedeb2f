/*
 * Adapter over a list of MeasureItem objects, with each position serving as its row id. getView
 * inflates item_conv_m1 only when no row is offered for reuse. It keeps the row's two text views
 * in an ImageRowHolder stored as the row's tag, so recycled rows skip the lookups.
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

/**
 * Shows the converter's MeasureItem categories with their name and description.
 */
public class MeasureListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList items;

    public MeasureListAdapter(Context context, ArrayList list) {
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
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ImageRowHolder holder = null;

        if (convertView == null) {
            // Inflated without a parent, so the root's layout attributes are not applied.
            convertView = inflater.inflate(R.layout.item_conv_m1, null);

            holder = new ImageRowHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.itemDescription);

            convertView.setTag(holder);
        } else {
            holder = (ImageRowHolder) convertView.getTag();
        }

        // Elements are cast to MeasureItem; any other type in the list throws ClassCastException
        // here.
        holder.nameView.setText(((MeasureItem) items.get(i)).getName());
        holder.descriptionView.setText(((MeasureItem) items.get(i)).getDescription());

        return convertView;
    }
}
