/*
 * Moves a NavigationFragment's route back one step. It logs a "previous" analytics event,
 * decrements the owner's stepIndex and renders the step at the new index from owner.steps.
 */
package au.com.selnozo.fragment.map;

import android.view.View;

import au.com.selnozo.activity.NavigationActivity;
import au.com.selnozo.model.map.NavigationStep;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

/**
 * Moves the navigation back one step when clicked.
 */
class PreviousStepListener implements View.OnClickListener {

    /** The owner. */
    final NavigationFragment owner;

    /**
     * Instantiates a new previous step listener.
     *
     * @param fragment Caller
     */
    PreviousStepListener(final NavigationFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(final View v) {
        Timber.d("Previous clicked. Going from step " + owner.stepIndex + " to " + (owner.stepIndex - 1));
        ((NavigationActivity) owner.getActivity()).getAnalytics().trackEvent(R.string.ga_category_navigation,
                R.string.ga_action_step, R.string.ga_label_previous);
        // The decrement comes first, so from stepIndex 3 the fragment renders steps.get(2) and
        // keeps 2 as its current index.
        owner.stepIndex--;
        NavigationStep step = owner.steps.get(owner.stepIndex);
        owner.renderStep(step);
    }
}
