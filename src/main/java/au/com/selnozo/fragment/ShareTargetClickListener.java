/*
 * Handles a tap on a share dialog row. The row's ResolveInfo gives package and activity class for
 * an explicit ComponentName, the fragment fills shareIntent for it, the intent starts, and the
 * dialog is cancelled. configureShareTarget must come before startActivity, since it sets
 * component and extras.
 */
package au.com.selnozo.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

class ShareTargetClickListener implements AdapterView.OnItemClickListener {
    final NewsEventFragment2 fragment;
    final Dialog dialog;

    ShareTargetClickListener(NewsEventFragment2 fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityInfo activityInfo = fragment.shareAdapter.getItem(position).activityInfo;
        ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
        fragment.configureShareTarget(componentName);
        fragment.startActivity(fragment.shareIntent);
        dialog.cancel();
    }
}
