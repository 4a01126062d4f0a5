package androidx.recyclerview.widget;

/** Stand-in for RecyclerView's linear layout manager: the list stand-in lays out vertically. */
public class LinearLayoutManager {
    public final int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }
}
