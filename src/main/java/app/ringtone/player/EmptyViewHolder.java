package app.ringtone.player;

import android.view.View;

import l0.Z_2;

/**
 * Holder for rows with no views to bind. It only wraps itemView.
 */
public final class EmptyViewHolder extends Z_2 {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
