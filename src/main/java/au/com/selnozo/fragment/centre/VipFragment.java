/*
 * Shows the centre's VIP club HTML under the VIP drawer heading.
 */
package au.com.selnozo.fragment.centre;

import au.com.selnozo.fragment.HtmlLayoutFragment;
import au.com.selnozo.model.Centre;

import com.colonial.cfsgam.elizabeth.R;

/**
 * Shows the centre's VIP club content as HTML
 */
public class VipFragment extends HtmlLayoutFragment {

	public static VipFragment newInstance() {
		return new VipFragment();
	}

	@Override
	protected int getHeading() {
		// This string is both the heading and the analytics screen name.
		return R.string.nav_item_vip;
	}

	@Override
	protected String getContent(Centre centre) {
		// Blank content leaves the body empty.
		return centre.getVipContent();
	}
}
