package A0;

import android.os.Bundle;

/** Stand-in for the ads SDK's ad request builder. */
public final class a_2 {
    public final Bundle extras = new Bundle();

    public a_2(int kind) {
    }

    /** Adds network extras. */
    public void u(Bundle bundle) {
        extras.putAll(bundle);
    }
}
