/*
 * Turns a tap on a centre info tile into a navigation drawer selection; the fragment's activity
 * must be a ContainerActivity.
 */
package au.com.selnozo.fragment.centre;

import android.view.View;
import android.widget.AdapterView;

import au.com.selnozo.activity.ContainerActivity;

import timber.log.Timber;

class TileClickListener implements AdapterView.OnItemClickListener {

	final CentreInfoFragment fragment;

	TileClickListener(CentreInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The adapter's long row id is narrowed to int before selectItem receives it.
		Timber.d("Clicked on tile id " + id);
		// go to the appropriate content
		((ContainerActivity) fragment.getActivity()).getNavigationDrawer().selectItem((int) id, true);
	}
}
