/*
 * Drives the ringtone detail screen under Robolectric, reaching it from the main screen through
 * AppHost's launchMain and openDetail helpers for the first list item. Tests click the screen's
 * buttons, answer its confirmation dialogs and run queued main-thread work with idle. They then
 * check the player field, the play button's background resource, system settings, content resolver
 * updates and the latest toast. One test builds the detail directly for an item that is not on
 * disk and expects each action to end in a toast alone.
 */
package app.ringtone.player;

import static app.ringtone.player.AppHost.idle;
import static app.ringtone.player.AppHost.launchMain;
import static app.ringtone.player.AppHost.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrafen.ringtone.bellsoundringtone.DetailActivity;
import com.syrafen.ringtone.bellsoundringtone.MainActivity;
import com.syrafen.ringtone.bellsoundringtone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    /**
     * Content URI every set action is expected to write, both into system settings and into the
     * picked contact's custom ringtone.
     */
    private static final String TONE_URI = "content://media/internal/audio/media/1";

    /**
     * Launches the main screen, then opens the detail for list position 0, whose title the play
     * test expects to be Church Bell.
     */
    private static DetailActivity open() throws Exception {
        return openDetail(launchMain(new Intent(Intent.ACTION_MAIN)).get(), 0).get();
    }

    /**
     * Identifies the play button's state by the drawable resource its background was created from,
     * since the button shows state only through its background.
     */
    private static int icon(DetailActivity detail) {
        return shadowOf(detail.findViewById(R.id.play).getBackground()).getCreatedFromResId();
    }

    @Test
    public void playsPausesAndReleasesThePlayerOnLeaving() throws Exception {
        MainActivity main = launchMain(new Intent(Intent.ACTION_MAIN)).get();
        ActivityController<DetailActivity> controller = openDetail(main, 0);
        DetailActivity detail = controller.get();
        assertEquals("Church Bell", ((TextView) detail.findViewById(R.id.item_title)).getText().toString());
        assertEquals(R.drawable.play_img, icon(detail));

        // Idling 1000 ms lets the player's queued start work run before isPlaying is checked.
        detail.findViewById(R.id.play).performClick();
        idle(1000);
        assertTrue(detail.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_img, icon(detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.play_now).getVisibility());
        assertTrue(((ProgressBar) detail.findViewById(R.id.download_progress)).getProgress() > 0);

        // A second click pauses: the icon goes back to play_img and the play_now marker is hidden.
        detail.findViewById(R.id.play).performClick();
        assertFalse(detail.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_img, icon(detail));
        assertEquals(View.GONE, detail.findViewById(R.id.play_now).getVisibility());

        detail.findViewById(R.id.play).performClick();
        // Pausing the activity with the player running must release it, leaving the field null and
        // the icon reset to play_img.
        controller.pause();
        assertNull(detail.mediaPlayer);
        assertEquals(R.drawable.play_img, icon(detail));
    }

    @Test
    public void setsEachSystemSoundOnlyWhenConfirmed() throws Exception {
        DetailActivity detail = open();
        ContentResolver resolver = detail.getContentResolver();
        // The three arrays are parallel, so index i pairs a button with the setting it writes and
        // the toast it shows.
        int[] buttons = {R.id.set_ringtone, R.id.set_notification, R.id.set_alarm};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        int[] toasts = {R.string.ringtone_set, R.string.notification_set, R.string.alarm_set};
        for (int i = 0; i < buttons.length; i++) {
            detail.findViewById(buttons[i]).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs any work the dialog button posted before the setting is read.
            idle(0);
            // Cancelling must leave the setting unset, so the later positive answer is the only
            // thing that writes it.
            assertNull(Settings.System.getString(resolver, settings[i]));

            detail.findViewById(buttons[i]).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
            // Confirming writes TONE_URI into the matching system setting and shows that setting's
            // own toast.
            assertEquals(TONE_URI, Settings.System.getString(resolver, settings[i]));
            assertEquals(detail.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void setsThePickedContactsRingtone() throws Exception {
        DetailActivity detail = open();
        detail.findViewById(R.id.set_contact).performClick();
        // The contact button starts a pick for a result instead of changing anything, and the test
        // expects request code 970 with ACTION_PICK.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(970, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        // Delivers a contact URI with id 7 as the pick result; the screen must then update that
        // exact contact.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        // Takes the first update the resolver recorded, so the result must produce an update
        // before any other.
        ShadowContentResolver.UpdateStatement update = shadowOf(detail.getContentResolver()).getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        assertEquals(TONE_URI, update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
    }

    @Test
    public void savesTheToneIntoTheMediaLibrary() throws Exception {
        DetailActivity detail = open();
        // Saving shows the tone_saved toast and stores row 1 in the library with title bell_01 and
        // flagged as a ringtone.
        detail.findViewById(R.id.save).performClick();
        assertEquals(detail.getString(R.string.tone_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("bell_01", AppHost.library.rows.get(1L).getAsString(MediaStore.MediaColumns.TITLE));
        assertTrue(AppHost.library.rows.get(1L).getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
    }

    @Test
    public void aToneNotOnDiskOnlyToasts() throws Exception {
        // The main screen is launched first; the detail is then built directly with item_id
        // bell_23 instead of through the list.
        launchMain(new Intent(Intent.ACTION_MAIN));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("item_id", "bell_23")).setup().get();
        int[] buttons = {R.id.save, R.id.play, R.id.set_ringtone, R.id.set_contact, R.id.set_notification, R.id.set_alarm};
        for (int button : buttons) {
            // Resetting before each click means a toast left over from the previous button cannot
            // satisfy the check.
            ShadowToast.reset();
            detail.findViewById(button).performClick();
            assertEquals(detail.getString(R.string.detail_not_downloaded), ShadowToast.getTextOfLatestToast());
        }
        // None of the six buttons may open a dialog, create a player or start another activity.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(detail.mediaPlayer);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void setRingtoneClickListenerIgnoresUnknownTypesAndRejectsNone() throws Exception {
        DetailActivity detail = open();
        // A type of ringtone is not one the listener acts on, so it shows no toast and writes no
        // setting.
        new SetRingtoneClickListener(detail, "ringtone").onClick(null, 0);
        assertNull(ShadowToast.getLatestToast());
        assertNull(Settings.System.getString(detail.getContentResolver(), Settings.System.RINGTONE));
        try {
            // A null type must throw NullPointerException; reaching the next line fails the test.
            new SetRingtoneClickListener(detail, null).onClick(null, 0);
            throw new AssertionError("a null type must throw");
        } catch (NullPointerException expected) {
        }
    }
}
