package consentcallbacks;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;

import app.ringtone.player.ConsentResultHandler;
import consent.ConsentForm;
import consent.ConsentForms;
import consent.ConsentRuntime;
import consent.ConsentUpdateTask;
import consent.ShowFormTask;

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
        ConsentForms forms = ConsentRuntime.of(mainActivity).formsProvider.get();
        ConsentForm form = forms.form.get();
        if (form == null || form.answered) {
            resultHandler.handleConsentResult(null);
            return;
        }
        form.a(mainActivity, resultHandler);
        forms.executor.execute(new ShowFormTask(forms));
    }
}
