/*
 * Handles a tap on one entry of the level picker. It reads the level name from the tapped
 * TextView, logs an analytics event and asks the fragment to switch to that level.
 */
package au.com.selnozo.fragment.map;

import android.view.View;
import android.widget.TextView;

import au.com.selnozo.model.Level;

import com.colonial.cfsgam.elizabeth.R;

class LevelClickListener implements View.OnClickListener {
    final BaseCentreMapFragment fragment;
    final Level level;

    LevelClickListener(BaseCentreMapFragment fragment, Level level) {
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        String selectedLevel = ((TextView) v).getText().toString();
        // Zero spaces counts as a plain level and any other count as a car park level. For
        // example, 120 spaces logs the pick-car-park-level action.
        int action = (level.getNumberOfSpaces() == 0) ? R.string.ga_action_pick_level
                : R.string.ga_action_pick_carpark_level;
        fragment.getAnalytics().trackEvent(R.string.ga_category_map, action,
                selectedLevel);
        fragment.selectLevel(selectedLevel);
    }
}
