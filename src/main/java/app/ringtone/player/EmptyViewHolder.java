/*
 * Serves as a list item holder that adds nothing to ItemHolder and keeps no view references.
 */
package app.ringtone.player;

import android.view.View;

import recycler.ItemHolder;

public final class EmptyViewHolder extends ItemHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
