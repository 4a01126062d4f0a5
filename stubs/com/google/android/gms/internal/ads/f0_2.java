package com.google.android.gms.internal.ads;

/** Stand-in for the consent SDK's request parameters and their builder. */
public final class f0_2 {
    /** Tag for users under the age of consent. */
    public boolean i;

    public f0_2(int kind) {
    }

    public f0_2(f0_2 builder) {
        i = builder.i;
    }
}
