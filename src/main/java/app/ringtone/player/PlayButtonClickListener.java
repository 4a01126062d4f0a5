package app.ringtone.player;

import android.view.View;

/**
 * Play button of a list row, whose tag is the row's tone. A tone not on disk is downloaded first (a
 * bundled one is copied at once and plays); a tone that plays is paused.
 */
public final class PlayButtonClickListener implements View.OnClickListener {
    public final RingtoneListAdapter adapter;

    public PlayButtonClickListener(RingtoneListAdapter listAdapter) {
        adapter = listAdapter;
    }

    @Override
    public final void onClick(View view) {
        RingtoneItem item = (RingtoneItem) view.getTag();
        if (!item.isDownloaded()) {
            item.download();
            if (!item.isDownloaded()) {
                return;
            }
        }
        RingtoneItem playing = RingtoneListAdapter.nowPlaying;
        if (item == adapter.selectedItem && adapter.player != null && adapter.player.isPlaying()) {
            adapter.pause(item);
        } else {
            if (playing != null && playing != item) {
                playing.updateState();
            }
            adapter.play(item);
            adapter.selectedItem = item;
            RingtoneListAdapter.nowPlaying = item;
        }
        adapter.notifyItemChanged(item.position);
        // The ticker reads the progress bar of the playing row, so it starts after the row is bound again.
        adapter.handler.removeCallbacks(adapter.progressTicker);
        adapter.handler.postDelayed(adapter.progressTicker, 100L);
    }
}
