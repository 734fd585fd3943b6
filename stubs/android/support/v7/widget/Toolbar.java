// Stands in for the support library's Toolbar: the platform Toolbar, remembering the view its layout put inside it.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Toolbar extends android.widget.Toolbar {

    private View layoutChild;
    /** Views the platform toolbar added itself (title, navigation) before the layout's children. */
    private final int ownChildren;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ownChildren = getChildCount();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > ownChildren) {
            // Only the first layout child is kept, and the support Toolbar has no such accessor.
            layoutChild = getChildAt(ownChildren);
        }
    }

    /** The first view the layout put inside the toolbar, or null. */
    public View getLayoutChild() {
        return layoutChild;
    }
}
