/*
 * Lists LanguageItem entries, each row showing a name, a description and an image chosen by the
 * item's index into a fixed table of drawables. getView inflates item_conv_m1 only when no
 * recycled view is given and stores its views in a LanguageRowHolder tag. Every call rebinds all
 * three values.
 */
package it.softwares.atools.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.softwares.atools.R;

import java.util.ArrayList;

public class LanguageListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Order matters here, because an item's imageIndex names a slot in this array, counting from
     * 1.
     */
    private final Integer[] flagImages = {
            R.drawable.de_de,
            R.drawable.en_gb,
            R.drawable.en_us,
            R.drawable.es_es,
            R.drawable.fr_fr,
            R.drawable.pt_pt,
            R.drawable.pt_br,
            R.drawable.it_it,
            R.drawable.ja_ja,
            R.drawable.ru_ru,
            R.drawable.ko_kr,
            R.drawable.ar_ar,
            R.drawable.pl_pl,
            R.drawable.zh_cn};
    private static ArrayList items;

    public LanguageListAdapter(Context context, ArrayList list) {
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
        LanguageRowHolder holder = null;

        if (convertView == null) {
            // With a null parent, the layout's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.item_conv_m1, null);

            holder = new LanguageRowHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.itemDescription);
            holder.photoView = (ImageView) convertView.findViewById(R.id.photo);

            convertView.setTag(holder);
        } else {
            holder = (LanguageRowHolder) convertView.getTag();
        }

        // Each element must be a LanguageItem, or the cast throws ClassCastException.
        holder.nameView.setText(((LanguageItem) items.get(i)).getName());
        holder.descriptionView.setText(((LanguageItem) items.get(i)).getDescription());
        // Subtracting 1 maps index 1 to R.drawable.de_de and 14 to R.drawable.zh_cn, while 0 or 15
        // throws ArrayIndexOutOfBoundsException.
        holder.photoView.setImageResource(flagImages[((LanguageItem) items.get(i)).getImageIndex() - 1]);


        return convertView;

    }
}
