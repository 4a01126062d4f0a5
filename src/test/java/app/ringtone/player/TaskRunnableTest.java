/*
 * Checks that TaskRunnable in mode 6 drops a stored app-set ID only once its last-used time is
 * more than 390 days old. Each case resets the preferences returned by e_2.v, writes an ID with or
 * without a timestamp and runs the task synchronously before reading the preferences back.
 */
package app.ringtone.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z1.e_2;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    /**
     * One day in milliseconds, used to backdate the stored last-used time.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Stores an app-set ID last used the given number of days ago (none when negative), then runs the default mode. */
    private static SharedPreferences expireAfter(long daysAgo) {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = e_2.v(context);
        // Clearing first keeps each case independent of the one before.
        SharedPreferences.Editor editor = prefs.edit().clear().putString("app_set_id", "id");
        if (daysAgo >= 0) {
            editor.putLong("app_set_id_last_used_time", System.currentTimeMillis() - daysAgo * DAY);
        }
        // commit writes synchronously, so the task sees the values when it runs right after.
        editor.commit();
        new TaskRunnable(new e_2(context), 6).run();
        return prefs;
    }

    @Test
    public void defaultModeClearsTheAppSetIdOnlyAfter390Days() {
        // At 391 days both the ID and its timestamp are removed.
        SharedPreferences past = expireAfter(391);
        assertFalse(past.contains("app_set_id"));
        assertFalse(past.contains("app_set_id_last_used_time"));

        // At 389 days the ID and its timestamp both stay.
        SharedPreferences notYet = expireAfter(389);
        assertEquals("id", notYet.getString("app_set_id", null));
        assertTrue(notYet.contains("app_set_id_last_used_time"));

        // With no timestamp stored, the ID is kept.
        assertEquals("id", expireAfter(-1).getString("app_set_id", null));
    }
}
