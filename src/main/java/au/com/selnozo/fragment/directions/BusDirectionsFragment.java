/*
 * Shows the bus directions HTML from the centre's location under the bus drawer heading.
 */
package au.com.selnozo.fragment.directions;

import au.com.selnozo.fragment.HtmlLayoutFragment;
import au.com.selnozo.model.Centre;

import com.colonial.cfsgam.elizabeth.R;

/**
 * Fragment for bus directions
 */
public class BusDirectionsFragment extends HtmlLayoutFragment {

    public static BusDirectionsFragment newInstance() { return new BusDirectionsFragment(); }

    @Override
    protected int getHeading() {
        // This string is also the analytics screen name.
        return R.string.nav_item_bus;
    }

    @Override
    protected String getContent(Centre centre) {
        // Read through the location's directions; blank text leaves the body empty.
        return centre.getLocation().getDirections().getBus();
    }
}
