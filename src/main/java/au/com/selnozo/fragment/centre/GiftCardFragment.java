/*
 * Shows the centre's gift card HTML under the gift cards drawer heading.
 */
package au.com.selnozo.fragment.centre;

import au.com.selnozo.fragment.HtmlLayoutFragment;
import au.com.selnozo.model.Centre;

import com.colonial.cfsgam.elizabeth.R;

/**
 * Shows the centre's gift card content as HTML
 */
public class GiftCardFragment extends HtmlLayoutFragment {

	public static GiftCardFragment newInstance() {
		return new GiftCardFragment();
	}

	@Override
	protected int getHeading() {
		// This string is both the heading and the analytics screen name.
		return R.string.nav_item_giftcards;
	}

	@Override
	protected String getContent(Centre centre) {
		// Blank content leaves the body empty.
		return centre.getGiftCardContent();
	}
}
