/*
 * Checks list adapter rules, duration formatting and download progress handling directly, without
 * user clicks. The adapter, catalogue and application singleton come from a main screen started
 * with AppHost.launchMain. The download handler is fed hand-built messages, and its target file is
 * derived from a file or from a folder plus the request URI.
 */
package app.ringtone.player;

import static app.ringtone.player.AppHost.idle;
import static app.ringtone.player.AppHost.launchMain;
import static app.ringtone.player.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;
import com.syrafen.ringtone.bellsoundringtone.MyApplication;
import com.syrafen.ringtone.bellsoundringtone.R;

import java.io.File;
import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RingtoneRulesTest {

    @Test
    public void rowsCountTheFooterOnlyWhileMoreRemainAndTypesFollowThePreference() throws Exception {
        RingtoneListAdapter adapter = launchMain(new Intent(Intent.ACTION_MAIN)).get().adapter;
        // Twenty rows plus the footer.
        assertEquals(21, adapter.getItemCount());
        // View type 2 marks the footer; a row's type is 0 or 1 depending on the boolean saved
        // under its item id.
        assertEquals(2, adapter.getItemViewType(20));
        assertEquals(0, adapter.getItemViewType(0));
        // Writes false under bell_01, which moves row 0 to type 1.
        adapter.prefs.edit().putBoolean("bell_01", false).commit();
        assertEquals(1, adapter.getItemViewType(0));

        // After the last page loads there is no footer: 25 rows, and position 20 becomes a normal
        // row.
        RingtoneCatalogue.getInstance().nextPage();
        assertEquals(25, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(20));
    }

    @Test
    public void durationShowsAsMinutesAndSecondsOrZeroWhenNotANumber() throws Exception {
        MainActivity activity = launchMain(new Intent(Intent.ACTION_MAIN)).get();
        // Duration strings are read as seconds: 125 formats as 02:05, two minutes and five
        // seconds.
        RingtoneCatalogue.getInstance().shownItems.set(0, new RingtoneItem("a", "A", "a.mp3", "125"));
        RingtoneCatalogue.getInstance().shownItems.set(1, new RingtoneItem("b", "B", "b.mp3", "long"));
        activity.adapter.notifyDataSetChanged();
        RecyclerView list = activity.findViewById(R.id.list);
        // A duration that is not a number, like long, shows as 00:00.
        assertEquals("02:05", ((TextView) row(list, 0).findViewById(R.id.item_text)).getText().toString());
        assertEquals("00:00", ((TextView) row(list, 1).findViewById(R.id.item_text)).getText().toString());
    }

    @Test
    public void downloadMessagesUpdateProgressAndIgnoreShortOrZeroTotals() throws Exception {
        launchMain(new Intent(Intent.ACTION_MAIN));
        MyApplication app = MyApplication.getInstance();
        RingtoneItem item = RingtoneCatalogue.getInstance().shownItems.get(0);
        DownloadHandler handler = new DownloadHandler(item, new File(app.tempDir, "part.mp3"), RingtoneCatalogue.getInstance(), app);

        // A code 4 message carries bytes done and total: 512 of 2048 gives progress 25.
        handler.handleMessage(Message.obtain(null, 4, new Object[]{512L, 2048L}));
        assertEquals(25, item.progress);
        // A one-element payload and a zero total are both ignored, leaving progress at 25.
        handler.handleMessage(Message.obtain(null, 4, new Object[]{1024L}));
        handler.handleMessage(Message.obtain(null, 4, new Object[]{1024L, 0L}));
        assertEquals(25, item.progress);
        // Neither a code 0 message nor a code 1 message with status 500 marks the item downloaded.
        handler.handleMessage(Message.obtain(null, 0, new Object[]{200, null}));
        handler.handleMessage(Message.obtain(null, 1, new Object[]{500, null, null}));
        assertFalse(item.isDownloaded());
        // Given a file, the handler writes to that file as is.
        assertEquals(new File(app.tempDir, "part.mp3"), handler.getTargetFile());

        DownloadHandler intoFolder = new DownloadHandler(item, app.tempDir, RingtoneCatalogue.getInstance(), app);
        // Given a folder, the handler appends the last segment of the request path, so bell.mp3
        // lands in the temp directory.
        intoFolder.requestUri = URI.create("http://localhost:8000/a/bell.mp3");
        assertEquals(new File(app.tempDir, "bell.mp3"), intoFolder.getTargetFile());
        idle(0);
    }
}
