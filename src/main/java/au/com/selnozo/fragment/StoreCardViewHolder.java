/*
 * Carries one card row's logo and name views, tied to the owning list fragment.
 */
package au.com.selnozo.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class StoreCardViewHolder {
    final StoreCardListFragment fragment;

    ImageView logoView;
    TextView nameView;

    StoreCardViewHolder(StoreCardListFragment fragment) {
        this.fragment = fragment;
    }
}
