// Stands in for the support library's AlertDialog: an android.app.AlertDialog built from the Builder's parameters.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.android.internal.app.AlertController;

import java.lang.reflect.Field;

/**
 * Extends the platform dialog, whereas the support AlertDialog extends AppCompatDialog.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    /** The parameters a Builder collects, named as in the platform's AlertController.AlertParams. */
    public static final class AlertParams {
        public final Context mContext;
        public int mIconId;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence[] mItems;
        public int mViewLayoutResId;
        public View mView;
        public boolean mViewSpacingSpecified;
        public boolean[] mCheckedItems;
        public boolean mIsMultiChoice;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;

        AlertParams(Context context) {
            this.mContext = context;
        }

        /** Hands the parameters on to the platform dialog's controller. */
        void apply(AlertDialog dialog) {
            AlertController.AlertParams p = new AlertController.AlertParams(mContext);
            p.mIconId = mIconId;
            p.mTitle = mTitle;
            p.mMessage = mMessage;
            p.mPositiveButtonText = mPositiveButtonText;
            p.mPositiveButtonListener = mPositiveButtonListener;
            p.mNegativeButtonText = mNegativeButtonText;
            p.mNegativeButtonListener = mNegativeButtonListener;
            p.mItems = mItems;
            p.mViewLayoutResId = mViewLayoutResId;
            p.mView = mView;
            p.mViewSpacingSpecified = mViewSpacingSpecified;
            p.mCheckedItems = mCheckedItems;
            p.mIsMultiChoice = mIsMultiChoice;
            p.mOnCheckboxClickListener = mOnCheckboxClickListener;
            try {
                Field alert = android.app.AlertDialog.class.getDeclaredField("mAlert");
                alert.setAccessible(true);
                p.apply((AlertController) alert.get(dialog));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class Builder {
        public final AlertParams params;

        public Builder(Context context) {
            params = new AlertParams(context);
        }

        /** Sets the title. */
        public Builder setTitle(CharSequence title) {
            params.mTitle = title;
            return this;
        }

        /** Sets the negative button's text, with no listener. */
        public Builder setNegativeButton(int negativeTextId) {
            // The support Builder's setNegativeButton also takes a click listener, while this form
            // takes only the text.
            params.mNegativeButtonText = params.mContext.getText(negativeTextId);
            params.mNegativeButtonListener = null;
            return this;
        }

        /** Creates the dialog. */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(params.mContext);
            params.apply(dialog);
            return dialog;
        }

        /** Creates and shows the dialog. */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
