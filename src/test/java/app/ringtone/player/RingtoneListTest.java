/*
 * Exercises the main ringtone list under Robolectric: first-page contents, paging on scroll,
 * volume control, playback, downloads, row taps and picker mode. Each test starts the main screen
 * with AppHost.launchMain, reaches rows through AppHost.row and runs queued main-thread work with
 * idle. Download tests run a local HTTP server, installed as the default proxy, and restore the
 * previous proxy and stop the server in finally blocks. Because downloads finish off the main
 * thread, those tests poll with real sleeps between idle calls.
 */
package app.ringtone.player;

import static app.ringtone.player.AppHost.idle;
import static app.ringtone.player.AppHost.launchMain;
import static app.ringtone.player.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import androidx.recyclerview.widget.RecyclerView;

import com.syrafen.ringtone.bellsoundringtone.DetailActivity;
import com.syrafen.ringtone.bellsoundringtone.MainActivity;
import com.syrafen.ringtone.bellsoundringtone.MyApplication;
import com.syrafen.ringtone.bellsoundringtone.R;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RingtoneListTest {

    /**
     * Reads which drawable resource a button's background came from, the only way these tests tell
     * a row's play state.
     */
    private static int icon(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void mainScreenShowsFirstPageFooterAndVolume() throws Exception {
        MainActivity activity = launchMain(new Intent(Intent.ACTION_MAIN)).get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Twenty tone rows plus one footer row while more pages remain.
        assertEquals(21, list.getCount());
        View first = list.getChildAt(0);
        assertEquals("Church Bell", ((TextView) first.findViewById(R.id.item_title)).getText().toString());
        assertEquals("00:04", ((TextView) first.findViewById(R.id.item_text)).getText().toString());
        assertEquals(R.drawable.download_new_img, icon(first.findViewById(R.id.play)));
        // Position 20 is the footer, whose view shows the loading_more text.
        assertEquals(activity.getString(R.string.loading_more), ((TextView) list.getAdapter().getView(20, null, list)).getText().toString());

        SeekBar slider = activity.findViewById(R.id.volume_seekbar);
        // Calls the slider listener directly as a user change to volume step 7, which must set the
        // music stream to 7 and show 47.0 % in the label.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 7, true);
        assertEquals(7, activity.audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("47.0 %", ((TextView) activity.findViewById(R.id.vtext)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        MainActivity activity = launchMain(new Intent(Intent.ACTION_MAIN)).get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Reaching row 20, the footer, triggers loading of the next page.
        row(list, 20);
        // Lets the scroll callback, which the list posts after laying out its rows, run and append
        // the page.
        idle(100);
        assertEquals(25, RingtoneCatalogue.getInstance().shownItems.size());
        assertEquals(25, list.getCount());
        assertEquals("Jingle Bell", ((TextView) row(list, 24).findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void playCopiesABundledTonePlaysAndPauses() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = launchMain(new Intent(Intent.ACTION_MAIN));
        MainActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.list);
        RingtoneItem bell = RingtoneCatalogue.getInstance().shownItems.get(0);

        // Row 0 holds a bundled tone: playing it copies the file so the item becomes downloaded,
        // and idling 1000 ms lets playback start.
        row(list, 0).findViewById(R.id.play).performClick();
        idle(1000);
        View row = row(list, 0);
        assertTrue(bell.isDownloaded());
        assertTrue(activity.adapter.player.isPlaying());
        assertEquals(R.drawable.pause_img, icon(row.findViewById(R.id.play)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.play_now).getVisibility());
        assertTrue(((ProgressBar) row.findViewById(R.id.download_progress)).getProgress() > 0);

        // Pausing from the row leaves the item downloaded, so the icon becomes the tick rather
        // than the play icon.
        row.findViewById(R.id.play).performClick();
        idle(200);
        assertFalse(activity.adapter.player.isPlaying());
        assertEquals(R.drawable.tick_new_img, icon(row(list, 0).findViewById(R.id.play)));

        row(list, 0).findViewById(R.id.play).performClick();
        // A transient audio focus loss must pause whatever the adapter's player is playing.
        activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(activity.adapter.player.isPlaying());

        row(list, 0).findViewById(R.id.play).performClick();
        // Pausing the activity while playing must release the adapter's player.
        controller.pause();
        assertNull(activity.adapter.player);
    }

    /**
     * Serves stubs/tone-server on a free loopback port, answering 500 to the first failures requests.
     * assets_uri names localhost:8000; this server answers for it as a proxy.
     */
    private static HttpServer serveTones(AtomicInteger requests, int failures) throws IOException {
        // Port 0 binds any free loopback port, so parallel runs do not clash.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Serves the file under stubs/tone-server at the requested path.
            byte[] body = Files.readAllBytes(Paths.get("stubs/tone-server" + exchange.getRequestURI().getPath()));
            // The first failures requests get status 500 while still sending the body; later ones
            // get 200. With failures of 1 the first request fails and the second succeeds.
            exchange.sendResponseHeaders(requests.incrementAndGet() <= failures ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Routes every request through this server, so the client's localhost:8000 URLs reach it
        // as a proxy.
        ProxySelector.setDefault(ProxySelector.of(server.getAddress()));
        return server;
    }

    @Test
    public void playDownloadsAToneThatIsNotBundledRetryingAFailure() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        ProxySelector system = ProxySelector.getDefault();
        // One failing reply, so a finished download proves the client retried.
        HttpServer server = serveTones(requests, 1);
        try {
            MainActivity activity = launchMain(new Intent(Intent.ACTION_MAIN)).get();
            RecyclerView list = activity.findViewById(R.id.list);
            // Loads the second page, since position 22 is only reachable after paging.
            row(list, 20);
            RingtoneItem bell = RingtoneCatalogue.getInstance().shownItems.get(22);
            row(list, 22).findViewById(R.id.play).performClick();
            // Polls for up to 500 rounds of 10 ms, about five seconds, because the download runs
            // on another thread and idle only drives the main looper.
            for (int i = 0; i < 500 && !bell.isDownloaded(); i++) {
                Thread.sleep(10);
                idle(10);
            }
            // Two requests: the 500 and then the successful retry.
            assertEquals(2, requests.get());
            assertEquals(100, bell.progress);
            assertEquals(R.drawable.tick_new_img, icon(row(list, 22).findViewById(R.id.play)));
            // Completion is broadcast with the item id; position 22 holds bell_23, one more than
            // the zero-based position.
            Intent done = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
            assertEquals("DOWNLOAD_COMPLETE_NOTIFICATION", done.getAction());
            assertEquals("bell_23", done.getStringExtra("DOWNLOADED_ITEM_ID_KEY"));
        } finally {
            ProxySelector.setDefault(system);
            server.stop(0);
        }
    }

    @Test
    public void aDownloadThatCannotStartOrBeStoredIsNotShownAsDone() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        ProxySelector system = ProxySelector.getDefault();
        HttpServer server = serveTones(requests, 0);
        try {
            MainActivity activity = launchMain(new Intent(Intent.ACTION_MAIN)).get();
            MyApplication app = MyApplication.getInstance();
            RecyclerView list = activity.findViewById(R.id.list);
            row(list, 20);
            RingtoneItem bell = RingtoneCatalogue.getInstance().shownItems.get(22);

            // A file where the temp dir should be: every try fails before a request, and the tries end.
            assertTrue(app.tempDir.delete() && app.tempDir.createNewFile());
            // With a plain file where the temp directory should be, the download gives up before
            // sending any request.
            row(list, 22).findViewById(R.id.play).performClick();
            assertEquals(0, requests.get());
            assertFalse(bell.isDownloaded());
            // Restores a real temp directory so the second case reaches the network.
            assertTrue(app.tempDir.delete() && app.tempDir.mkdir());

            // A tones folder that cannot take the downloaded file.
            File blocker = new File(app.getCacheDir(), "blocker");
            assertTrue(blocker.createNewFile());
            // A tones folder under a plain file cannot be created, so the fetched file has nowhere
            // to be stored.
            app.tonesDir = new File(blocker, "tones");
            row(list, 22).findViewById(R.id.play).performClick();
            // Waits until the progress reaches 100, the point where storing is attempted.
            for (int i = 0; i < 500 && bell.progress < 100; i++) {
                Thread.sleep(10);
                idle(10);
            }
            // An extra wait gives a late completion broadcast the chance to arrive before the
            // check that none was sent.
            Thread.sleep(100);
            idle(100);
            // Exactly one request: the fetch succeeded, and only storing failed.
            assertEquals(1, requests.get());
            assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        } finally {
            ProxySelector.setDefault(system);
            server.stop(0);
        }
    }

    @Test
    public void tappingARowOpensTheDetailOnlyOnceDownloaded() throws Exception {
        MainActivity activity = launchMain(new Intent(Intent.ACTION_MAIN)).get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Row 1 is not downloaded, so a tap shows the list_not_downloaded toast and starts
        // nothing.
        row(list, 1).performClick();
        assertEquals(activity.getString(R.string.list_not_downloaded), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After download the same tap opens the detail, passing the item id bell_02.
        RingtoneCatalogue.getInstance().shownItems.get(1).download();
        row(list, 1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("bell_02", started.getStringExtra("item_id"));
    }

    @Test
    public void pickerReturnsTheTappedTone() throws Exception {
        // Launched with the ringtone picker action, a tap on a downloaded row returns the tone
        // instead of opening the detail.
        MainActivity activity = launchMain(new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)).get();
        RecyclerView list = activity.findViewById(R.id.list);
        RingtoneCatalogue.getInstance().shownItems.get(2).download();
        row(list, 2).performClick();
        // The picked URI comes back with RESULT_OK and the screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri picked = shadowOf(activity).getResultIntent().getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        assertEquals("content://media/internal/audio/media/1", String.valueOf(picked));
        assertTrue(activity.isFinishing());
    }
}
