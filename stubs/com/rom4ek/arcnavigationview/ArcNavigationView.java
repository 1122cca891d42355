// Stand-in for ArcNavigationView's com.rom4ek.arcnavigationview.ArcNavigationView (not in Maven Central):
// a plain NavigationView without the arc.
package com.rom4ek.arcnavigationview;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.util.AttributeSet;

public class ArcNavigationView extends NavigationView {
    public ArcNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
