// Stands in for the support library's AlertDialog (also named v7.app.d): an android.app.AlertDialog built from the Builder's parameters.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.android.internal.app.AlertController;

import java.lang.reflect.Field;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    /** The parameters a Builder collects: a context, c icon, f title, h message, i/j positive, k/l negative,
     *  s items, C checked items, D multi-choice, G multi-choice listener, v view layout, w view, B view spacing. */
    public static final class AlertParams {
        public final Context a;
        public int c;
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        public CharSequence[] s;
        public int v;
        public View w;
        public boolean B;
        public boolean[] C;
        public boolean D;
        public DialogInterface.OnMultiChoiceClickListener G;

        AlertParams(Context context) {
            this.a = context;
        }

        /** Hands the parameters on to the platform dialog's controller. */
        void apply(AlertDialog dialog) {
            AlertController.AlertParams p = new AlertController.AlertParams(a);
            p.mIconId = c;
            p.mTitle = f;
            p.mMessage = h;
            p.mPositiveButtonText = i;
            p.mPositiveButtonListener = j;
            p.mNegativeButtonText = k;
            p.mNegativeButtonListener = l;
            p.mItems = s;
            p.mViewLayoutResId = v;
            p.mView = w;
            p.mViewSpacingSpecified = B;
            p.mCheckedItems = C;
            p.mIsMultiChoice = D;
            p.mOnCheckboxClickListener = G;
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
        public final AlertParams a;

        public Builder(Context context) {
            a = new AlertParams(context);
        }

        /** Sets the title. */
        public Builder a(CharSequence title) {
            a.f = title;
            return this;
        }

        /** Sets the negative button's text, with no listener. */
        public Builder a(int negativeTextId) {
            a.k = a.a.getText(negativeTextId);
            a.l = null;
            return this;
        }

        /** Creates the dialog. */
        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(a.a);
            a.apply(dialog);
            return dialog;
        }

        /** Creates and shows the dialog. */
        public AlertDialog b() {
            AlertDialog dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
