package n1;

/** Stand-in for the Play services connection result: its code. */
public final class b_2 {
    public final int a;

    public b_2(int code) {
        a = code;
    }
}
