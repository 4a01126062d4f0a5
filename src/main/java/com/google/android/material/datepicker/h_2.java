package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.gc;
import com.syrafen.ringtone.bellsoundringtone.MainActivity;

/**
 * Scroll listener of the ringtone list: at the list's end, where the footer shows, the next page is
 * loaded.
 */
public final class h_2 extends RecyclerView.OnScrollListener {
    public final MainActivity mainActivity;

    public h_2(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        gc catalogue = mainActivity.adapter.itemSource;
        if (!recyclerView.canScrollVertically(1) && catalogue.k.size() < catalogue.j.size()) {
            catalogue.nextPage();
        }
    }
}
