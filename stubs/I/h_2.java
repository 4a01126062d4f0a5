package I;

import android.app.AlertDialog;
import android.content.Context;

import e.d_2;

/** Stand-in for AppCompat's alert dialog builder, handed on to the framework AlertDialog. */
public final class h_2 {
    public final d_2 i;

    public h_2(Context context) {
        i = new d_2(context);
    }

    public AlertDialog h() {
        return new AlertDialog.Builder(i.a)
                .setTitle(i.g)
                .setMessage(i.e)
                .setPositiveButton(i.h, i.i)
                .setOnDismissListener(i.l)
                .create();
    }
}
