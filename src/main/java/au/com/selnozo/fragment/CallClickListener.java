/*
 * Logs an analytics event with the trimmed phone number, then opens the dialer prefilled with it,
 * so " 0123 " becomes "tel:0123". ACTION_DIAL only fills in the number and leaves placing the call
 * to the user.
 */
package au.com.selnozo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.colonial.cfsgam.elizabeth.R;

class CallClickListener implements View.OnClickListener {
    final NewsEventFragment2 fragment;
    private String phone;

    public CallClickListener(NewsEventFragment2 fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        fragment.getAnalytics().trackEvent(R.string.ga_category_event, R.string.ga_action_call, phone.trim());
        String uri = "tel:" + phone.trim();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        fragment.startActivity(intent);
    }
}
