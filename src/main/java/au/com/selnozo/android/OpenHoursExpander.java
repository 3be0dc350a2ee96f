package au.com.selnozo.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.colonial.cfsgam.elizabeth.R;

/**
 * A header that shows or hides the content below it when tapped, turning its caret. The header and
 * the content are the first and second children; the content starts hidden.
 */
public class OpenHoursExpander extends LinearLayout {

    public OpenHoursExpander(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getContentLayout().setVisibility(GONE);
        getHeaderLayout().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean expand = getContentLayout().getVisibility() != VISIBLE;
                getContentLayout().setVisibility(expand ? VISIBLE : GONE);
                View caret = getHeaderLayout().findViewById(R.id.caret);
                if (caret != null) {
                    caret.setRotation(expand ? 180 : 0);
                }
            }
        });
    }

    public View getHeaderLayout() {
        return getChildAt(0);
    }

    public View getContentLayout() {
        return getChildAt(1);
    }
}
