package au.com.selnozo.fragment.map;

import android.view.View;

import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.model.map.NavigationStep;

import java.util.List;

// SHELL: the route map, written in full by issue 10.
public class NavigationFragment extends BaseCentreMapFragment {
    NavigableDestination startDestination;
    NavigableDestination endDestination;
    String startLevel;
    String endLevel;
    int stepIndex;
    List<NavigationStep> steps;
    View loadingView;

    boolean calculateShortestPath() { return false; }
    boolean isNavigating() { return false; }
    void renderStep(NavigationStep step) { }
    void onPathNotWalkable() { }
    @Override
    public void loadMapData() { }
    @Override
    public void onCameraMoved(com.google.android.m4b.maps.model.CameraPosition position) { }
    @Override
    public void onLevelSelected(au.com.selnozo.model.Level level) { }
    @Override
    public void onLevelChanged(String level) { }
}
