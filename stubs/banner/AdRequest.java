package banner;

import android.os.Bundle;

/** Stand-in for the ads SDK's ad request: the extras its builder collected. */
public final class AdRequest {
    public final Bundle extras;

    public AdRequest(Builder builder) {
        extras = builder.extras;
    }

    /** Stand-in for the ads SDK's ad request builder. */
    public static final class Builder {
        public final Bundle extras = new Bundle();

        /** Adds network extras. */
        public void u(Bundle bundle) {
            extras.putAll(bundle);
        }
    }
}
