package androidx.fragment.app;

/** Stand-in for a library holder whose field h is the Play services connection it holds. */
public final class S_2 {
    public Object h;
}
