package au.com.selnozo.model;

import android.graphics.Bitmap;

/**
 * One tile of the centre information grid: the nav item it opens, its text and its icon.
 */
public class TileObject {
    private int id;
    private String text;
    private Bitmap icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
