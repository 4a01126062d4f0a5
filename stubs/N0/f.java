package N0;

import android.content.Context;

/** Stand-in for the ads SDK's adaptive banner size, in dp. */
public final class f {
    public final int width;
    public final int height;

    private f(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static f a(Context context, int widthDp) {
        return new f(widthDp, Math.max(50, widthDp / 8));
    }
}
