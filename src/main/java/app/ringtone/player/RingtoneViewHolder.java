/*
 * Holds the views of one ringtone list row, looked up by id once in the constructor so binding
 * code can reuse them without searching the hierarchy again. These are two text views, play and
 * set buttons, two progress bars and a GIF view. findViewById returns null for any id the row
 * layout lacks.
 */
package app.ringtone.player;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrafen.ringtone.bellsoundringtone.R;

import recycler.ItemHolder;

import pl.droidsonroids.gif.GifImageView;

public final class RingtoneViewHolder extends ItemHolder {
    public final TextView artistView;
    public final ProgressBar downloadProgress;
    public final Button playButton;
    public final GifImageView previewGif;
    public final ProgressBar loadingBar;
    public final Button setButton;
    public final TextView titleView;

    public RingtoneViewHolder(View itemView) {
        super(itemView);

        playButton = itemView.findViewById(R.id.play);
        titleView = itemView.findViewById(R.id.item_title);
        artistView = itemView.findViewById(R.id.item_text);
        downloadProgress = itemView.findViewById(R.id.download_progress);
        setButton = itemView.findViewById(R.id.set);
        loadingBar = itemView.findViewById(R.id.progress);
        previewGif = itemView.findViewById(R.id.play_now);
    }
}
