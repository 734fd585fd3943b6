// Stands in for the design library's SnackbarContentLayout: a snackbar's message and action views.
package android.support.design.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackbarContentLayout extends LinearLayout {

    private final TextView messageView;
    private final Button actionView;

    public SnackbarContentLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The message view gets no id here, unlike the library, where its id is snackbar_text.
        messageView = new TextView(context);
        addView(messageView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        actionView = new Button(context);
        int actionId = context.getResources().getIdentifier("snackbar_action", "id", context.getPackageName());
        if (actionId != 0) {
            actionView.setId(actionId);
        }
        actionView.setVisibility(View.GONE);
        addView(actionView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getActionView() {
        return actionView;
    }
}
