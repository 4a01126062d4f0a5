/*
 * Sizes and requests a collapsible adaptive banner for the host activity once its layout pass
 * runs; the int type picks the host, with 0 casting to DetailActivity and any other value to
 * MainActivity. Each host carries an adLayoutDone flag that the first callback sets, so later
 * global layout passes do nothing. The width comes from the ad container, or from the window
 * bounds while the container is unmeasured, and is converted to dp for AdSize. The size is then
 * set on the host's adView, and a request with collapsible extras is handed to it. The
 * MainActivity path also requires MainActivity.adsInitialized.
 */
package app.ringtone.player;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.WindowMetrics;

import com.syrafen.ringtone.bellsoundringtone.DetailActivity;
import com.syrafen.ringtone.bellsoundringtone.MainActivity;

import java.util.UUID;

import banner.AdRequest;
import banner.AdSize;
import compat.CompatActivity;

public final class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CompatActivity target;
    /**
     * Chooses which cast onGlobalLayout makes; a target of the other activity type makes that cast
     * throw ClassCastException.
     */
    public final int type;

    public AdLayoutListener(CompatActivity targetComponent, int constValue) {
        type = constValue;
        target = targetComponent;
    }

    @Override
    public final void onGlobalLayout() {
        switch (type) {
            case 0:
                DetailActivity detailActivity = (DetailActivity) target;
                // Checked and set before any sizing, because a global layout listener fires on
                // every layout pass and the banner must be requested only once per host.
                if (!detailActivity.adLayoutDone) {
                    detailActivity.adLayoutDone = true;
                    Rect currentBounds = new Rect();
                    // API 30 and up reads the current window metrics; older releases fill the same
                    // Rect through Display.getRectSize, both in pixels.
                    if (Build.VERSION.SDK_INT >= 30) {
                        WindowMetrics windowMetrics =
                            detailActivity.getWindowManager().getCurrentWindowMetrics();
                        currentBounds = windowMetrics.getBounds();
                    } else {
                        detailActivity.getWindowManager().getDefaultDisplay().getRectSize(currentBounds);
                    }
                    
                    // Falls back to the window width while the container has no width yet
                    float adWidthPixels = detailActivity.adContainer.getWidth();
                    if (adWidthPixels == 0.0F) {
                        adWidthPixels = currentBounds.width();
                    }
                    // Pixels to dp, truncated: e.g. 1080 px at density 2.75 gives 392.7, so 392 dp
                    // is used.
                    int screenWidthDp = (int)(adWidthPixels / detailActivity
                        .getResources()
                        .getDisplayMetrics()
                        .density);
                    
                    // The adaptive size takes its height from this dp width in the current
                    // orientation, and it must be set on adView before the request is handed over.
                    AdSize adSize =
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(detailActivity, screenWidthDp);
                    detailActivity.adView.setAdSize(adSize);
                    
                    Bundle extras = new Bundle();
                    extras.putString("collapsible", "bottom");
                    // A fresh random UUID per request, so no two requests share an id.
                    extras.putString("collapsible_request_id", UUID.randomUUID().toString());
                    
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    // The extras bundle travels with the request through requestBuilder.u.
                    requestBuilder.u(extras);
                    
                    AdRequest adRequest =
                        new AdRequest(requestBuilder);
                    
                    detailActivity.adView.b(adRequest);
                }
                break;
            default:
                MainActivity mainActivity = (MainActivity) target;
                if (!mainActivity.adLayoutDone) {
                    mainActivity.adLayoutDone = true;
                    // If adsInitialized is still false here, adLayoutDone has already been set to
                    // true, so this listener never loads the banner on a later pass.
                    if (MainActivity.adsInitialized) {
                        Rect currentBounds = new Rect();
                        if (Build.VERSION.SDK_INT >= 30) {
                            WindowMetrics windowMetrics =
                                mainActivity.getWindowManager().getCurrentWindowMetrics();
                            currentBounds = windowMetrics.getBounds();
                        } else {
                            mainActivity.getWindowManager().getDefaultDisplay().getRectSize(currentBounds);
                        }
                        
                        // Same sizing and request steps as the DetailActivity branch, on
                        // MainActivity's container and adView.
                        float adWidthPixels = mainActivity.adContainer.getWidth();
                        if (adWidthPixels == 0.0F) {
                            adWidthPixels = currentBounds.width();
                        }
                        int screenWidthDp = (int)(adWidthPixels / mainActivity
                            .getResources()
                            .getDisplayMetrics()
                            .density);
                            
                        AdSize adSize =
                            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mainActivity, screenWidthDp);
                        mainActivity.adView.setAdSize(adSize);
                        
                        Bundle extras = new Bundle();
                        extras.putString("collapsible", "bottom");
                        extras.putString("collapsible_request_id", UUID.randomUUID().toString());
                        
                        AdRequest.Builder requestBuilder = new AdRequest.Builder();
                        requestBuilder.u(extras);
                        
                        AdRequest adRequest =
                            new AdRequest(requestBuilder);
                        
                        mainActivity.adView.b(adRequest);
                    }
                }
                break;
        }
    }
}
