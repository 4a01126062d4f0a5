package z1;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the app-set ID store: its context i and its preferences file. */
public final class e_2 {
    public final Object i;

    public e_2(Context context) {
        i = context;
    }

    public static SharedPreferences v(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }
}
