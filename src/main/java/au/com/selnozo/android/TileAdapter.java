/*
 * Builds each tile view in code as a vertical layout holding an ImageView and a TextView, reusing
 * convertView when the list offers one, and refills both children from the tile at that position
 * on every call. getItemId returns the tile's own id rather than its position.
 */
package au.com.selnozo.android;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.model.TileObject;

import java.util.List;

/**
 * Shows tiles as an icon over a text. A tile's item id is its nav item id.
 */
public class TileAdapter extends BaseAdapter {
    private final Context context;
    private final List<TileObject> tiles;

    public TileAdapter(Context context, List<TileObject> tiles) {
        this.context = context;
        this.tiles = tiles;
    }

    @Override
    public int getCount() {
        return tiles.size();
    }

    @Override
    public TileObject getItem(int position) {
        return tiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tiles.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is taken to be a tile built here, with the icon as child 0 and the text
        // as child 1; the casts below rely on that layout.
        LinearLayout tile = (LinearLayout) convertView;
        if (tile == null) {
            tile = new LinearLayout(context);
            tile.setOrientation(LinearLayout.VERTICAL);
            tile.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(context);
            // Keeps the bitmap's aspect ratio when the view is sized to fit it.
            icon.setAdjustViewBounds(true);
            tile.addView(icon);
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            tile.addView(text);
        }
        ((ImageView) tile.getChildAt(0)).setImageBitmap(getItem(position).getIcon());
        ((TextView) tile.getChildAt(1)).setText(getItem(position).getText());
        return tile;
    }
}
