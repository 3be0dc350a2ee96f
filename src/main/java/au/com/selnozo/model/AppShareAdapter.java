/*
 * Lists the apps a share can go to, one row each, showing the label and icon the package manager
 * loads for that app. Rows use the platform's activity list item layout, which the superclass
 * inflates or reuses before getView fills its text and icon views.
 */
package au.com.selnozo.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The apps a share can go to, each with its icon and label.
 */
public class AppShareAdapter extends ArrayAdapter<ResolveInfo> {
    private final PackageManager packageManager;

    public AppShareAdapter(Context context, PackageManager packageManager, List<ResolveInfo> apps) {
        // The superclass writes each item's toString into text1; getView then replaces that with
        // the app's label.
        super(context, android.R.layout.activity_list_item, android.R.id.text1, apps);
        this.packageManager = packageManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ResolveInfo app = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(app.loadLabel(packageManager));
        ((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(app.loadIcon(packageManager));
        return view;
    }
}
