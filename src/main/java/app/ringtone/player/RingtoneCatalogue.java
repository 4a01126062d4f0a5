package app.ringtone.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The ringtone catalogue: every tone in allItems, the tones shown so far in shownItems, one page at
 * a time, and the list's adapter.
 */
public final class RingtoneCatalogue {
    public static final int PAGE_SIZE = 20;
    private static final RingtoneCatalogue instance = new RingtoneCatalogue();

    public final ArrayList<RingtoneItem> allItems = new ArrayList<>();
    public final ArrayList<RingtoneItem> shownItems = new ArrayList<>();
    public RingtoneListAdapter adapter;

    public static RingtoneCatalogue getInstance() {
        return instance;
    }

    /**
     * Reads the catalogue the app ships in its assets, one tone a line: key, title, file name and
     * duration in seconds. The lists change on the main thread, which then shows the first page.
     */
    public final void load(Context context) {
        ArrayList<RingtoneItem> items = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("ringtones.csv")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                items.add(new RingtoneItem(fields[0], fields[1], fields[2], fields[3]));
            }
        } catch (IOException e) {
            Log.e("Catalogue", "Could not read the catalogue", e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            allItems.clear();
            allItems.addAll(items);
            shownItems.clear();
            nextPage();
        });
    }

    /**
     * Adds the next page of allItems to shownItems, and shows it.
     */
    public final void nextPage() {
        shownItems.addAll(allItems.subList(shownItems.size(), Math.min(allItems.size(), shownItems.size() + PAGE_SIZE)));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A download finished: its row shows the new state.
     */
    public final void downloadFinished(RingtoneItem item) {
        if (adapter != null) {
            adapter.notifyItemChanged(item.position);
        }
    }
}
