package au.com.selnozo.fragment;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

/**
 * Sends the store page's share text to the app picked in the share dialog, then closes it.
 */
class StoreShareClickListener implements AdapterView.OnItemClickListener {
    final StoreDetailFragment fragment;

    StoreShareClickListener(StoreDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityInfo app = ((ResolveInfo) parent.getItemAtPosition(position)).activityInfo;
        fragment.shareIntent.setComponent(new ComponentName(app.applicationInfo.packageName, app.name));
        fragment.startActivity(fragment.shareIntent);
        fragment.shareDialog.cancel();
    }
}
