package recycler;

import android.view.View;

/** Stand-in for RecyclerView's view holder: the row view and the view type it was made for. */
public abstract class ItemHolder {
    public final View itemView;
    int viewType;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }
}
