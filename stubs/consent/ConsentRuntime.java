package consent;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the consent SDK's runtime, one per process, with no network: its consent information,
 * its forms and the executor that runs updates in the background.
 */
public final class ConsentRuntime {
    /** What the stand-in's consent service answers: 3 privacy options required, 2 not required. */
    public static volatile int privacyOptionsRequirement = 3;

    private static ConsentRuntime instance;

    public final ConsentInfoProvider<ConsentInfo> infoProvider;
    public final ConsentInfoProvider<ConsentForms> formsProvider;
    public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    private ConsentRuntime() {
        ConsentForms forms = new ConsentForms();
        formsProvider = new ConsentInfoProvider<>(forms);
        infoProvider = new ConsentInfoProvider<>(new ConsentInfo(this, forms));
    }

    public static synchronized ConsentRuntime of(Context context) {
        if (instance == null) {
            instance = new ConsentRuntime();
        }
        return instance;
    }
}
