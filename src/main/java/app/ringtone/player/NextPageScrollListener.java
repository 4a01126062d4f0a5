package app.ringtone.player;

import androidx.recyclerview.widget.RecyclerView;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;

/**
 * Scroll listener of the ringtone list: at the list's end, where the footer shows, the next page is
 * loaded.
 */
public final class NextPageScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity mainActivity;

    public NextPageScrollListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RingtoneCatalogue catalogue = mainActivity.adapter.itemSource;
        if (!recyclerView.canScrollVertically(1) && catalogue.shownItems.size() < catalogue.allItems.size()) {
            catalogue.nextPage();
        }
    }
}
