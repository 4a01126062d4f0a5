package banner;

import android.content.Context;

/** Stand-in for the ads SDK's adaptive banner size, in dp. */
public final class AdSize {
    public final int width;
    public final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp, Math.max(50, widthDp / 8));
    }
}
