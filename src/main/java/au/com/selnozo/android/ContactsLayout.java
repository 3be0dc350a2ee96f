/*
 * Rebuilds its rows from a contact each time setContact is called. It clears the old rows, adds a
 * text row for each non-blank field, each row opening an intent built from that field, and then
 * shows itself only if a row was added. The tag set in the layout decides between the social set
 * of rows and the call, email and website set.
 */
package au.com.selnozo.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.model.Contact;

import org.apache.commons.lang3.StringUtils;

/**
 * One tappable row for each contact detail: call, email and website; or, when the layout tags it
 * "social", one for each social link. It hides itself when it has no row to show.
 */
public class ContactsLayout extends LinearLayout {

    public ContactsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Accepts null, for content without contact details.
     */
    public void setContact(Contact contact) {
        removeAllViews();
        if (contact != null) {
            if ("social".equals(getTag())) {
                addRow("Facebook", contact.getFacebook(), Intent.ACTION_VIEW, contact.getFacebook());
                addRow("Twitter", contact.getTwitter(), Intent.ACTION_VIEW, contact.getTwitter());
                addRow("Instagram", contact.getInstagram(), Intent.ACTION_VIEW, contact.getInstagram());
            } else {
                // The phone and email get the tel: and mailto: schemes for the dial and send
                // intents; the social and website values are parsed as they stand.
                addRow("Call " + contact.getPhone(), contact.getPhone(), Intent.ACTION_DIAL, "tel:" + contact.getPhone());
                addRow("Email " + contact.getEmail(), contact.getEmail(), Intent.ACTION_SENDTO, "mailto:" + contact.getEmail());
                addRow("Website " + contact.getWebsite(), contact.getWebsite(), Intent.ACTION_VIEW, contact.getWebsite());
            }
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    private void addRow(String text, String value, final String action, final String uri) {
        // Blank covers null, empty and whitespace-only values, so a missing field adds no row and
        // does not count toward visibility.
        if (StringUtils.isBlank(value)) {
            return;
        }
        TextView row = new TextView(getContext());
        row.setText(text);
        // Converts 12 dp to pixels; at density 2.0 this is 24.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(action, Uri.parse(uri)));
            }
        });
        addView(row);
    }
}
