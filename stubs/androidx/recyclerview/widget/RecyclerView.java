package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;

import recycler.ItemAdapter;

/**
 * Stand-in for RecyclerView, handed on to the framework ListView. Scroll listeners hear of each
 * scroll after the list has laid out its rows.
 */
public class RecyclerView extends ListView implements AbsListView.OnScrollListener {
    public static final int VERTICAL = 1;

    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    /** The framework list lays its rows out vertically, as the only manager asks. */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setAdapter(ItemAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        post(() -> {
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrolled(this, 0, 0);
            }
        });
    }

    public abstract static class OnScrollListener {
        public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }
}
