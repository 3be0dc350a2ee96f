package au.com.selnozo.fragment.map;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.selnozo.activity.CentreActivity;
import au.com.selnozo.data.preferences.PreferencesStore;
import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.CarPark;
import au.com.selnozo.model.LatLong;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.Location;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.model.Preferences;
import au.com.selnozo.model.Store;
import au.com.selnozo.model.map.NavPoint;
import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.model.map.NavigationStep;
import au.com.selnozo.model.map.SavedCarPark;

import com.colonial.cfsgam.elizabeth.R;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.MarkerOptions;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The route map. Once the map is ready, PathCalculationTask finds the shortest walkable path over
 * the centre's navigation points from the start (a store, or the current indoor location when the
 * start is null) to the destination. Levels are changed only by the connection types the
 * navigation settings allow. The route is shown one step a level, with previous and next.
 */
public class NavigationFragment extends BaseCentreMapFragment {
    NavigableDestination startDestination;
    NavigableDestination endDestination;
    String startLevel;
    String endLevel;
    int stepIndex;
    List<NavigationStep> steps;
    View loadingView;
    private TextView stepText;
    private View previousButton;
    private View nextButton;
    private boolean navigating;
    // The connection types (stairs, escalator, travelator) a route may take between levels
    private Set<String> connections;

    public static NavigationFragment newInstance(String startLevel, String endLevel, NavigableDestination start, NavigableDestination end) {
        NavigationFragment fragment = new NavigationFragment();
        Bundle args = new Bundle();
        args.putString("start_level", startLevel);
        args.putString("end_level", endLevel);
        args.putSerializable("start", start);
        args.putSerializable("end", end);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        startLevel = getArguments().getString("start_level");
        endLevel = getArguments().getString("end_level");
        startDestination = (NavigableDestination) getArguments().getSerializable("start");
        endDestination = (NavigableDestination) getArguments().getSerializable("end");

        Preferences preferences = new PreferencesStore(getActivity().getApplicationContext()).getPreferences();
        connections = new HashSet<String>();
        if (preferences.isStairsEnabled()) {
            connections.add("stairs");
        }
        if (preferences.isEscalatorsEnabled()) {
            connections.add("escalator");
        }
        if (preferences.isTravelatorsEnabled()) {
            connections.add("travelator");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Timber.d("Create view");
        View rootView = inflater.inflate(R.layout.fragment_navigation_route, container, false);
        loadingView = rootView.findViewById(R.id.nav_loading);
        stepText = (TextView) rootView.findViewById(R.id.nav_step_text);
        previousButton = rootView.findViewById(R.id.nav_previous);
        previousButton.setOnClickListener(new PreviousStepListener(this));
        nextButton = rootView.findViewById(R.id.nav_next);
        nextButton.setOnClickListener(new NextStepClickListener(this));
        navigating = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A path calculated after this is dropped by PathCalculationTask.
        navigating = false;
        super.onDestroyView();
    }

    @Override
    public void loadMapData() {
        Timber.d("Setting up map");
        map.setMyLocationEnabled(true);
        moveCameraTo(centre.getLocation());
        buildLevelPicker();
        // The path is calculated once the map is there to draw it on.
        new PathCalculationTask(this).execute();
    }

    boolean isNavigating() {
        return navigating;
    }

    /**
     * Runs in the background. Returns false when no walkable path joins the start and the
     * destination; otherwise sets the steps, one a level, and starts at the first.
     */
    boolean calculateShortestPath() {
        List<NavPoint> points = centre.getNavPoints();
        LatLong from;
        String fromLevel = startLevel;
        if (startDestination == null) {
            android.location.Location location = ((CentreActivity) getActivity()).getLastLocation();
            if (location == null) {
                return false;
            }
            from = new LatLong(location.getLatitude(), location.getLongitude());
            if (fromLevel == null) {
                fromLevel = currentLevel.getName();
            }
        } else {
            from = getPosition(startDestination);
        }
        LatLong to = getPosition(endDestination);

        NavPoint first = findNearest(points, getPointsLevel(fromLevel), from);
        NavPoint last = findNearest(points, getPointsLevel(endLevel), to);
        if (first == null || last == null) {
            return false;
        }
        List<NavPoint> path = findShortestPath(points, first, last);
        if (path == null) {
            return false;
        }

        // One step a level: the points walked on it, ending at the connection to the next level
        // or, on the last step, at the destination.
        List<NavigationStep> route = new ArrayList<NavigationStep>();
        List<LatLong> stepPoints = new ArrayList<LatLong>();
        stepPoints.add(from);
        for (int i = 0; i < path.size(); i++) {
            NavPoint point = path.get(i);
            stepPoints.add(new LatLong(point.getLatitude(), point.getLongitude()));
            if (i == path.size() - 1) {
                stepPoints.add(to);
                route.add(new NavigationStep(point.getLevel(), stepPoints, getString(R.string.nav_step_destination, point.getLevel(), endDestination.getName())));
            } else if (!point.getLevel().equals(path.get(i + 1).getLevel())) {
                route.add(new NavigationStep(point.getLevel(), stepPoints, getString(R.string.nav_step_connection, point.getLevel(), point.getType(), path.get(i + 1).getLevel())));
                stepPoints = new ArrayList<LatLong>();
            }
        }
        steps = route;
        stepIndex = 0;
        return true;
    }

    /**
     * Dijkstra over the distances between linked points. A link within a level can always be
     * walked; a link to another level only by a connection type the settings allow. Returns null
     * when the destination cannot be reached.
     */
    private List<NavPoint> findShortestPath(List<NavPoint> points, NavPoint first, NavPoint last) {
        Map<String, NavPoint> pointsById = new HashMap<String, NavPoint>();
        for (NavPoint point : points) {
            pointsById.put(point.getId(), point);
        }
        Map<String, Double> distances = new HashMap<String, Double>();
        Map<String, NavPoint> previous = new HashMap<String, NavPoint>();
        Set<String> visited = new HashSet<String>();
        distances.put(first.getId(), 0d);

        NavPoint current = first;
        while (current != null && current != last) {
            visited.add(current.getId());
            for (String id : current.getLinks()) {
                NavPoint next = pointsById.get(id);
                if (next != null && !visited.contains(id)
                        && (next.getLevel().equals(current.getLevel()) || connections.contains(current.getType()))) {
                    double distance = distances.get(current.getId()) + getDistance(current.getLatitude(), current.getLongitude(), next.getLatitude(), next.getLongitude());
                    if (!distances.containsKey(id) || distance < distances.get(id)) {
                        distances.put(id, distance);
                        previous.put(id, current);
                    }
                }
            }
            // Go on from the nearest point not yet visited
            current = null;
            for (String id : distances.keySet()) {
                if (!visited.contains(id) && (current == null || distances.get(id) < distances.get(current.getId()))) {
                    current = pointsById.get(id);
                }
            }
        }
        if (current == null) {
            return null;
        }

        LinkedList<NavPoint> path = new LinkedList<NavPoint>();
        for (NavPoint point = last; point != null; point = previous.get(point.getId())) {
            path.addFirst(point);
        }
        return path;
    }

    private static NavPoint findNearest(List<NavPoint> points, String levelName, LatLong position) {
        NavPoint nearest = null;
        double nearestDistance = 0;
        for (NavPoint point : points) {
            if (point.getLevel().equals(levelName)) {
                double distance = getDistance(point.getLatitude(), point.getLongitude(), position.getLat(), position.getLng());
                if (nearest == null || distance < nearestDistance) {
                    nearest = point;
                    nearestDistance = distance;
                }
            }
        }
        return nearest;
    }

    private static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        android.location.Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /**
     * The level whose navigation points serve the given one: a car park level (where the car was
     * saved) is reached through the centre level of the same elevation.
     */
    private String getPointsLevel(String levelName) {
        for (CarPark carPark : centre.getCarParks()) {
            for (Level carParkLevel : carPark.getLevels()) {
                if (carParkLevel.getName().equals(levelName)) {
                    for (Level level : centre.getLevels()) {
                        if (level.getElevation() == carParkLevel.getElevation()) {
                            return level.getName();
                        }
                    }
                }
            }
        }
        return levelName;
    }

    private static LatLong getPosition(NavigableDestination destination) {
        if (destination instanceof SavedCarPark) {
            return ((SavedCarPark) destination).getLatLng();
        }
        Location location;
        if (destination instanceof Store) {
            location = ((Store) destination).getLocation();
        } else if (destination instanceof Amenity) {
            location = ((Amenity) destination).getLocation();
        } else {
            location = ((NewsEvent) destination).getLocation();
        }
        return new LatLong(location.getLatitude(), location.getLongitude());
    }

    /**
     * Shows the step (stepIndex must point at it) on its level's map.
     */
    void renderStep(NavigationStep step) {
        stepText.setText(step.getInstruction());
        previousButton.setVisibility(stepIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(stepIndex < steps.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        // Clears the map; onLevelChanged draws the step on it.
        selectLevel(step.getLevel());
    }

    void onPathNotWalkable() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.nav_not_walkable)
                .setPositiveButton(R.string.ok, new ExitDialogClickListener(this))
                .setCancelable(false)
                .show();
    }

    void showExitDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.nav_exit_message)
                .setPositiveButton(R.string.nav_exit, new ExitDialogClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.navigation, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_exit) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCameraMoved(CameraPosition position) {
    }

    @Override
    public void onLevelSelected(Level level) {
    }

    /**
     * Draws the current step when it is on the level shown: a dot at each point and a pin at its
     * end.
     */
    @Override
    public void onLevelChanged(String levelName) {
        if (steps != null && steps.get(stepIndex).getLevel().equals(levelName)) {
            List<LatLong> points = steps.get(stepIndex).getPoints();
            for (int i = 0; i < points.size(); i++) {
                MarkerOptions options = new MarkerOptions().position(new LatLng(points.get(i).getLat(), points.get(i).getLng()));
                options.icon(BitmapDescriptorFactory.defaultMarker(i == points.size() - 1 ? BitmapDescriptorFactory.HUE_RED : BitmapDescriptorFactory.HUE_AZURE));
                map.addMarker(options);
            }
        }
    }
}
