/*
 * Launches the app the user taps in the share dialog. It turns the tapped ResolveInfo into an
 * explicit component and lets the fragment fill the share intent for that component. It then
 * starts the intent and cancels the dialog.
 */
package au.com.selnozo.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final NewsEventFragment fragment;
    final Dialog dialog;

    ShareItemClickListener(NewsEventFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same sorted list the adapter was built from.
        ResolveInfo launchable = this.fragment.shareAdapter.getItem(position);
        ActivityInfo activityInfo = launchable.activityInfo;
        ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
        // prepareShareIntent sets the component and the headline and message extras, so it must
        // run before startActivity.
        this.fragment.prepareShareIntent(name);
        this.fragment.startActivity(this.fragment.shareIntent);
        this.dialog.cancel();
    }

}
