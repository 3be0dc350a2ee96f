/*
 * Reuses or inflates a two-line system row for each position and casts each item to Favourable, so
 * the list must hold only Favourable objects.
 */
package au.com.selnozo.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.Favourable;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Offer;

import java.util.List;

/**
 * Lists favourites with their text and kind. Each row's tag is its favourite, which the click
 * listener opens.
 */
public class FavouritesAdapter extends ArrayAdapter<Object> {

    public FavouritesAdapter(Context context, int resource, List<Object> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        Favourable favourite = (Favourable) getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(favourite.getText());
        // Store is the fallback label: any favourite that is not an Offer, NewsEvent or CarPark, a
        // Store included, is shown as one.
        String kind = "Store";
        if (favourite instanceof Offer) {
            kind = "Offer";
        } else if (favourite instanceof NewsEvent) {
            kind = "News & events";
        } else if (favourite instanceof CarPark) {
            kind = "Car park";
        }
        ((TextView) view.findViewById(android.R.id.text2)).setText(kind);
        // The tag is set on every bind, so a recycled row carries its current favourite and not
        // the one it showed before.
        view.setTag(favourite);
        return view;
    }
}
