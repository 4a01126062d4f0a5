package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import app.ringtone.player.RingtoneItem;
import app.ringtone.player.RingtoneListAdapter;

/**
 * The ringtone catalogue: every tone in j, the tones shown so far in k, one page at a time, and the
 * list's adapter in l.
 */
public final class gc {
    public static final int PAGE_SIZE = 20;
    private static final gc instance = new gc();

    public final ArrayList<RingtoneItem> j = new ArrayList<>();
    public final ArrayList<RingtoneItem> k = new ArrayList<>();
    public RingtoneListAdapter l;

    public static gc m() {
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
            j.clear();
            j.addAll(items);
            k.clear();
            nextPage();
        });
    }

    /**
     * Adds the next page of j to k, and shows it.
     */
    public final void nextPage() {
        k.addAll(j.subList(k.size(), Math.min(j.size(), k.size() + PAGE_SIZE)));
        if (l != null) {
            l.a.b();
        }
    }

    /**
     * A download finished: its row shows the new state.
     */
    public final void d(RingtoneItem item) {
        if (l != null) {
            l.d(item.position);
        }
    }
}
