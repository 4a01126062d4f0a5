package messaging;

import android.content.Context;
import android.content.Intent;

/** Stand-in for LocalBroadcastManager: broadcasts through the context, limited to this package. */
public final class Broadcaster {
    private final Context context;

    private Broadcaster(Context context) {
        this.context = context;
    }

    public static Broadcaster getInstance(Context context) {
        return new Broadcaster(context.getApplicationContext());
    }

    public void sendBroadcast(Intent intent) {
        intent.setPackage(context.getPackageName());
        // Unlike LocalBroadcastManager, this goes through the system, not in-process.
        context.sendBroadcast(intent);
    }
}
