/*
 * Runs the owning navigation fragment's shortest-path calculation off the main thread. Back on the
 * main thread it renders the current step or reports an unwalkable path, hides the loading view
 * and sends the elapsed time to analytics. onPreExecute records the start time and doInBackground
 * returns the fragment's walkable result. onPostExecute acts only while the fragment is still
 * navigating.
 */
package au.com.selnozo.fragment.map;

import android.os.AsyncTask;
import android.view.View;

import au.com.selnozo.model.map.NavigationStep;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

/**
 * Background task for calculating shortest path and rendering the route
 */
class PathCalculationTask extends AsyncTask<Void, Void, Boolean> {
    private long startTime = 0;
    final NavigationFragment owner;

    PathCalculationTask(NavigationFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The start time is taken on the main thread before the background work, so the measured
        // time covers the calculation up to onPostExecute.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Timber.i("Starting shortest path calculation");
        return owner.calculateShortestPath();
    }

    @Override
    protected void onPostExecute(Boolean walkable) {
        super.onPostExecute(walkable);
        Timber.i("Shortest path calculation complete, handling results");

        // If navigation stopped while the path was being computed, the result is dropped: nothing
        // is rendered, the loading view is not hidden and no analytics event is sent.
        if (owner.isNavigating()) {
            // Check whether a walkable path was found
            if (walkable) {
                Timber.w("Path is walkable from " + (owner.startDestination == null ? "current location" : owner.startDestination.getName())
                        + " on level " + owner.startLevel + " to " + owner.endDestination.getName()
                        + " on level " + owner.endLevel + ". Rendering step "
                        + owner.stepIndex);

                // Path can be rendered
                final NavigationStep currentNavStep = owner.steps.get(owner.stepIndex);
                owner.renderStep(currentNavStep);
            } else {
                Timber.w("Path is not walkable from " + (owner.startDestination == null ? "current location" : owner.startDestination.getName())
                        + " on level " + owner.startLevel + " to " + owner.endDestination.getName()
                        + " on " + "level" + owner.endLevel);

                // Path cannot be completely mapped
                owner.onPathNotWalkable();
            }

            // Clear waiting for path message
            owner.loadingView.setVisibility(View.GONE);

            long endTime = System.currentTimeMillis();
            Timber.i("Navigation calculation time: " + (endTime - startTime) + "millis");

            // The duration is in milliseconds: a start of 1000 and an end of 1350 report 350.
            owner.getAnalytics().trackEvent(R.string.ga_category_navigation, R.string.ga_action_path_calculate, R.string.ga_label_duration, endTime - startTime);
        }
    }
}
