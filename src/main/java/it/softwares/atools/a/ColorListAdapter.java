/*
 * Lists ColorItem entries in a ListView, each row showing a name, a description and a colored
 * RelativeLayout. getView inflates item_conv_m2 only for a new row and keeps its views in a
 * ColorRowHolder set as the tag. Recycled rows only get the three values rebound.
 */
package it.softwares.atools.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.softwares.atools.R;

import java.util.ArrayList;

public class ColorListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private static ArrayList items;

    public ColorListAdapter(Context context, ArrayList list) {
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
        ColorRowHolder holder = null;

        if (convertView == null) {
            // With a null parent, the layout's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.item_conv_m2, null);

            holder = new ColorRowHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.name);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.itemDescription);
            holder.colorView = (RelativeLayout) convertView.findViewById(R.id.rl);

            convertView.setTag(holder);
        } else {
            holder = (ColorRowHolder) convertView.getTag();
        }

        // Each element must be a ColorItem, or the cast throws ClassCastException.
        holder.titleView.setText(((ColorItem) items.get(i)).getName());
        holder.descriptionView.setText(((ColorItem) items.get(i)).getDescription());
        // The int is read as ARGB, so 0xFFFF0000 paints opaque red and 0x00FF0000 shows nothing.
        holder.colorView.setBackgroundColor(((ColorItem) items.get(i)).getColor());

        return convertView;

    }
}
