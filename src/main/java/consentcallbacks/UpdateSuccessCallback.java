package consentcallbacks;

import C1.h_2;
import C1.k_2;
import C1.o_2;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;

import app.ringtone.player.ConsentResultHandler;
import consent.ConsentRuntime;
import consent.ConsentUpdateTask;

/**
 * The consent information is up to date: the consent form shows when one is loaded and not yet
 * answered, and its result, or at once no error, goes to a type 1 ConsentResultHandler.
 */
public final class UpdateSuccessCallback implements ConsentUpdateTask.SuccessListener {
    public final MainActivity mainActivity;

    public UpdateSuccessCallback(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentResultHandler resultHandler = new ConsentResultHandler(mainActivity, 1);
        o_2 forms = (o_2) ConsentRuntime.of(mainActivity).l.get();
        k_2 form = forms.d.get();
        if (form == null || form.answered) {
            resultHandler.handleConsentResult(null);
            return;
        }
        form.a(mainActivity, resultHandler);
        forms.b.execute(new h_2(forms, 0));
    }
}
