package app.ringtone.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import consent.ConsentRuntime;

import com.syrafen.ringtone.bellsoundringtone.DetailActivity;
import com.syrafen.ringtone.bellsoundringtone.MainActivity;
import com.syrafen.ringtone.bellsoundringtone.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part for the tests: media info for the player, a media library, and the launcher's start. */
final class AppHost {
    private static Object lastCatalogue;
    static MediaLibrary library;

    /** Runs the main looper's work for the given time. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static ActivityController<MainActivity> launchMain(Intent intent) throws InterruptedException {
        return launchMain(intent, 2);
    }

    /**
     * Starts the main screen as the launcher does, once the application has loaded its catalogue; the
     * consent service answers the given privacy options status.
     */
    static ActivityController<MainActivity> launchMain(Intent intent, int privacyOptions) throws InterruptedException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        library = Robolectric.buildContentProvider(MediaLibrary.class).create("media").get();
        ConsentRuntime.privacyOptionsRequirement = privacyOptions;
        MainActivity.isRingtonePicker = false;
        MainActivity.adsInitialized = false;
        RingtoneListAdapter.nowPlaying = null;
        // Each application loads its own catalogue off the main thread.
        RingtoneCatalogue catalogue = RingtoneCatalogue.getInstance();
        for (int i = 0; i < 2000 && (catalogue.allItems.isEmpty() || catalogue.allItems.get(0) == lastCatalogue); i++) {
            Thread.sleep(5);
            idle(0);
        }
        lastCatalogue = catalogue.allItems.get(0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(200);
        return controller;
    }

    /** Opens the detail screen from the list row at the given position, once its tone is downloaded. */
    static ActivityController<DetailActivity> openDetail(MainActivity main, int position) {
        RingtoneCatalogue.getInstance().shownItems.get(position).download();
        row(main.findViewById(R.id.list), position).performClick();
        ActivityController<DetailActivity> controller =
                Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle(100);
        return controller;
    }

    /** The list's row at the given position, scrolled into view. */
    static View row(ListView list, int position) {
        list.setSelection(position);
        idle(100);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The media library: rows of audio by id, each with a file of its bytes. */
    public static final class MediaLibrary extends ContentProvider {
        final Map<Long, ContentValues> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID});
            rows.forEach((id, row) -> {
                if (row.getAsString(MediaStore.MediaColumns.TITLE).equals(args[0])) {
                    cursor.addRow(new Object[]{id});
                }
            });
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = rows.size() + 1;
            rows.put(id, values);
            return Uri.withAppendedPath(uri, Long.toString(id));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return rows.values().removeIf(row -> row.getAsString(MediaStore.MediaColumns.TITLE).equals(args[0])) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return rows.get(Long.parseLong(uri.getLastPathSegment())).getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }
    }
}
