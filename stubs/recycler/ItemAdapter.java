package recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Stand-in for RecyclerView's adapter, handed on to a framework list adapter: one holder per row
 * view, made again when a recycled view holds another view type.
 */
public abstract class ItemAdapter extends BaseAdapter {
    public abstract int getItemCount();

    public abstract ItemHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ItemHolder holder, int position);

    /** One row changed: the list binds its shown rows again. */
    public final void notifyItemChanged(int position) {
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return getItemCount();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ItemHolder holder = convertView == null ? null : (ItemHolder) convertView.getTag();
        if (holder == null || holder.viewType != viewType) {
            holder = onCreateViewHolder(parent, viewType);
            holder.viewType = viewType;
            holder.itemView.setTag(holder);
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
