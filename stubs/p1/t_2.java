package p1;

/** Stand-in for a Play services callback task on connection n. */
public final class t_2 {
    public l_2 n;
}
