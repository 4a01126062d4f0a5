package p1;

/** Stand-in for the Play services source of a dialog builder. */
public final class j_2 {
}
