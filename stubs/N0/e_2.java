package N0;

import android.os.Bundle;

import A0.a_2;

/** Stand-in for the ads SDK's ad request: the extras its builder collected. */
public final class e_2 {
    public final Bundle extras;

    public e_2(a_2 builder) {
        extras = builder.extras;
    }
}
