package au.com.selnozo.fragment.map;

import android.view.View;

import au.com.selnozo.activity.NavigationActivity;
import au.com.selnozo.model.map.NavigationStep;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

/**
 * Handles the on click event of the next button. Moves the navigation on to the next step.
 */
class NextStepClickListener implements View.OnClickListener {

    final NavigationFragment navigationFragment;

    NextStepClickListener(NavigationFragment navigationFragment) {
        this.navigationFragment = navigationFragment;
    }

    @Override
    public void onClick(View view) {
        // Analytics is sent before the index moves.
        Timber.d("Next clicked. Going from step " + navigationFragment.stepIndex + " to " + (navigationFragment.stepIndex + 1));

        ((NavigationActivity) navigationFragment.getActivity()).getAnalytics().trackEvent(R.string.ga_category_navigation,
                R.string.ga_action_step,
                R.string.ga_label_next);

        // The index is advanced before the lookup, so stepIndex always refers to the step
        // handed to renderStep.
        navigationFragment.stepIndex++;
        final NavigationStep nextStep = navigationFragment.steps.get(navigationFragment.stepIndex);
        navigationFragment.renderStep(nextStep);
    }
}
