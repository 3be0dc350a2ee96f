/*
 * Handles a tap in the share dialog: it takes the tapped app entry from fragment.shareAdapter,
 * points fragment.shareIntent at that activity, launches it and cancels the dialog.
 */
package au.com.selnozo.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener2 implements AdapterView.OnItemClickListener {

    final OfferFragment fragment;
    final Dialog dialog;
    ShareItemClickListener2(OfferFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ResolveInfo launchable = fragment.shareAdapter.getItem(position);
        ActivityInfo activityInfo = launchable.activityInfo;
        // The package and class name together identify the exact share activity.
        ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName,
                activityInfo.name);
        // Must come before startActivity, since it adds the component and extras.
        fragment.prepareShareIntent(name);
        fragment.startActivity(fragment.shareIntent);
        dialog.cancel();
    }
}
