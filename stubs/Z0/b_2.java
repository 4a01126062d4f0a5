package Z0;

import N0.j_2;

/** Stand-in for the ads SDK's interstitial load callback. */
public abstract class b_2 {
    public abstract void b(j_2 loadError);

    public abstract void d(Object ad);
}
