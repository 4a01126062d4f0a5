/*
 * Robolectric tests of consent, the privacy menu and ads on the main and detail screens. Each test
 * first goes through consented or another. These set the static status the consent service
 * answers, wait for the consent update and the off-thread interstitial load with short real-time
 * sleeps and main-looper runs, and dismiss a consent form that is showing.
 * ConsentRuntime.privacyOptionsRequirement, MainActivity.adsInitialized and the latest toast and
 * dialog kept by the shadows are shared across screens, so the order of steps inside a test
 * matters.
 */
package app.ringtone.player;

import static app.ringtone.player.AppHost.idle;
import static app.ringtone.player.AppHost.launchMain;
import static app.ringtone.player.AppHost.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import banner.LoadAdError;

import com.syrafen.ringtone.bellsoundringtone.DetailActivity;
import com.syrafen.ringtone.bellsoundringtone.MainActivity;
import com.syrafen.ringtone.bellsoundringtone.PrivacyPolicy;
import com.syrafen.ringtone.bellsoundringtone.R;

import consent.ConsentInfo;
import consent.ConsentRuntime;
import consent.FormError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConsentAdsTest {

    /** Launches the main screen, waits for its consent update and answers the consent form if it shows. */
    private static MainActivity consented(int privacyOptions) throws Exception {
        // launchMain resets the static player and ads flags and waits for the catalogue before
        // setup, so the main screen starts fresh.
        return consented(launchMain(new Intent(Intent.ACTION_MAIN), privacyOptions).get(), privacyOptions);
    }

    /** Opens one more main screen while the consent service answers the given status. */
    private static MainActivity another(int privacyOptions) throws Exception {
        // The new screen's consent service reads this static field, so it is set before building.
        // Unlike launchMain, no flags are reset here, so adsInitialized keeps what earlier screens
        // left.
        ConsentRuntime.privacyOptionsRequirement = privacyOptions;
        return consented(Robolectric.buildActivity(MainActivity.class).setup().get(), privacyOptions);
    }

    private static MainActivity consented(MainActivity activity, int privacyOptions) throws Exception {
        // The consent update finishes off the main thread. Each round sleeps 5 ms and runs 10 ms
        // of looper work, for at most 200 rounds, and stops early once the status matches.
        for (int i = 0; i < 200 && activity.consentInformation.privacyOptionsStatus() != privacyOptions; i++) {
            Thread.sleep(5);
            idle(10);
        }
        // Dismissing a showing form stands for the user answering it, so its result reaches the
        // ConsentResultHandler.
        Dialog form = ShadowDialog.getLatestDialog();
        if (form != null && form.isShowing()) {
            form.dismiss();
        }
        // The loop may end with no interstitial; the tests that need one assert it afterwards.
        for (int i = 0; i < 200 && activity.interstitialAd == null; i++) { // ads load on their own thread
            Thread.sleep(5);
            idle(10);
        }
        // This runs posted work such as the menu rebuild after resume, so the privacy item follows
        // the new status.
        idle(200);
        return activity;
    }

    /** The action bar's privacy item. */
    private static boolean privacyItemShown(MainActivity activity) {
        // The item is null when the menu holds no such view; isShown also needs every ancestor to
        // be visible.
        View item = activity.findViewById(R.id.privacy_settings);
        return item != null && item.isShown();
    }

    private static PopupMenu openPrivacyPopup(MainActivity activity) {
        // Clicking the action bar item opens a popup, which the shadow keeps as the latest one.
        shadowOf(activity).clickMenuItem(R.id.privacy_settings);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    @Test
    public void consentUpdateLetsAdsLoadAndShowsThePrivacyItemWhenRequired() throws Exception {
        MainActivity first = consented(3);
        assertTrue(first.initStarted.get());
        assertTrue(MainActivity.adsInitialized);
        assertNotNull(first.interstitialAd);
        assertTrue(privacyItemShown(first));

        // The banner of this second screen still loads because adsInitialized stays true from the
        // first screen; with status 2 the privacy item is hidden.
        MainActivity next = another(2);
        assertEquals("Ad", next.adView.getText().toString());
        assertFalse(privacyItemShown(next));
    }

    @Test
    public void privacySettingsPresentTheFormOrToastWhyNot() throws Exception {
        MainActivity activity = consented(3);
        // Runs the popup's listener as if the item were tapped.
        openPrivacyPopup(activity).getMenu().performIdentifierAction(R.id.privacy_settings, 0);
        idle(0);
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        form.dismiss();
        idle(0);
        // A toast would only explain why the form could not show, so none is expected here.
        assertNull(ShadowToast.getLatestToast());

    }

    @Test
    public void menuListenerReportsEachErrorAndRetriesAnUpdateOnce() throws Exception {
        MainActivity activity = consented(3);
        // The listener is built directly so each failing branch can be driven; an item it does not
        // handle returns false.
        ConsentMenuItemClickListener listener = new ConsentMenuItemClickListener(activity);
        RoboMenuItem privacySettings = new RoboMenuItem(R.id.privacy_settings);
        assertFalse(listener.onMenuItemClick(new RoboMenuItem(R.id.privacy_policy)));

        ConsentRuntime.of(activity).formsProvider.get().form.set(null);
        assertTrue(listener.onMenuItemClick(privacySettings));
        idle(0);
        assertEquals("No privacy options form is available.", ShadowToast.getTextOfLatestToast());

        ConsentInfo info = activity.consentInformation;
        // With no parameters kept, a click starts a fresh update. info.e() reports true until that
        // update ends, and a click meanwhile toasts instead of starting another.
        info.forms.lastParameters.set(null);
        assertTrue(listener.onMenuItemClick(privacySettings));
        assertTrue(info.e());
        listener.onMenuItemClick(privacySettings);
        idle(0);
        assertEquals("The consent information is not ready yet.", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 200 && info.e(); i++) {
            Thread.sleep(5);
            idle(10);
        }
        assertNotNull(info.forms.lastParameters.get());

        // The consent status is shared, so after another(2) the first screen's listener sees
        // privacy options as not required.
        another(2);
        assertTrue(listener.onMenuItemClick(privacySettings));
        idle(0);
        assertEquals("Privacy options are not required.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consentResultHandlerToastsOrStartsAdsOnce() throws Exception {
        MainActivity activity = consented(2);
        // A type 0 handler toasts the form error's message.
        new ConsentResultHandler(activity, 0).handleConsentResult(new FormError(1, "not ready"));
        assertEquals("not ready", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // The flag is cleared so the check shows that a type 1 handler neither toasts nor starts
        // ads when given an error.
        MainActivity.adsInitialized = false;
        new ConsentResultHandler(activity, 1).handleConsentResult(new FormError(1, "not ready"));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(MainActivity.adsInitialized);
    }

    @Test
    public void popupOpensThePrivacyPolicyAndUpClosesIt() throws Exception {
        MainActivity activity = consented(3);
        openPrivacyPopup(activity).getMenu().performIdentifierAction(R.id.privacy_policy, 0);
        // The popup's policy item starts PrivacyPolicy, which is then built from that same intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, started).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        assertEquals("https://policy.example/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
        assertTrue((policy.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        policy.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(policy.isFinishing());
    }

    @Test
    public void backShowsTheInterstitialThenFinishes() throws Exception {
        MainActivity activity = consented(2);
        // With an interstitial loaded, back only shows it; dismissing the ad clears it and
        // finishes the screen.
        activity.onBackPressed();
        idle(0);
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertNull(activity.interstitialAd);
        assertTrue(activity.isFinishing());

        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After a failed load no interstitial is kept, so back finishes at once.
        new AdLoadCallback(other).onAdFailedToLoad(new LoadAdError("No fill"));
        assertNull(other.interstitialAd);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void detailBannerLoadsAtItsFirstLayout() throws Exception {
        // Setup lays the detail screen out, and its first global layout loads the banner.
        DetailActivity detail = openDetail(launchMain(new Intent(Intent.ACTION_MAIN)).get(), 0).get();
        assertTrue(detail.adLayoutDone);
        assertEquals("Ad", ((TextView) detail.adView).getText().toString());
    }

    @Test
    public void bannersBelowApi30TakeTheWindowWidthWhileTheirContainerHasNone() throws Exception {
        // Ads get initialized first. Both screens are only created, never laid out, so their ad
        // containers still have no width.
        consented(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("item_id", "bell_01")).create().get();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 29 to take the branch below API 30, and the finally block restores
        // it for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            // Global layout is dispatched by hand so the AdLayoutListeners run without a real
            // layout pass.
            main.adContainer.getViewTreeObserver().dispatchOnGlobalLayout();
            detail.adContainer.getViewTreeObserver().dispatchOnGlobalLayout();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("Ad", main.adView.getText().toString());
        assertEquals("Ad", ((TextView) detail.adView).getText().toString());
    }
}
