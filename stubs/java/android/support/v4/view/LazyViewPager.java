// Stands in for LazyViewPager, the widely copied ViewPager variant that apps put in
// android.support.v4.view (no registry serves it): a ViewPager whose pages the adapter adds
// and keeps itself. Here it is the served support-v4 ViewPager under that name.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class LazyViewPager extends ViewPager {
    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
