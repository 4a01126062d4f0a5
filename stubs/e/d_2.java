package e;

import android.content.Context;
import android.content.DialogInterface;

/** Stand-in for AppCompat's alert parameters: the texts and listeners of one dialog. */
public final class d_2 {
    public final Context a;
    /** The message. */
    public CharSequence e;
    /** The title. */
    public CharSequence g;
    /** The positive button's text and listener. */
    public CharSequence h;
    public DialogInterface.OnClickListener i;
    /** Told when the dialog goes. */
    public DialogInterface.OnDismissListener l;

    public d_2(Context context) {
        a = context;
    }
}
