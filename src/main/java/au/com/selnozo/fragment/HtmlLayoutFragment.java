package au.com.selnozo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.model.Centre;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.elizabeth.R;

import timber.log.Timber;

import org.apache.commons.lang3.StringUtils;

/**
 * A heading over some of the centre's HTML content in fragment_htmllayout, as TermsFragment and
 * the directions fragments show theirs. The heading, which also names the screen for analytics, is
 * the drawer item's string.
 */
public abstract class HtmlLayoutFragment extends BaseFragment {

    protected abstract int getHeading();

    protected abstract String getContent(Centre centre);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Centre centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
        Timber.d("Creating view");

        getAnalytics().trackScreenView(getString(getHeading()));

        View view = inflater.inflate(R.layout.fragment_htmllayout, container, false);
        ((TextView) view.findViewById(R.id.html_head)).setText(getHeading());

        String content = getContent(centre);
        // show the content only if the centre has some
        if (StringUtils.isNotBlank(content)) {
            Util.setWebViewValue(view, R.id.html_body, content);
        }
        return view;
    }
}
