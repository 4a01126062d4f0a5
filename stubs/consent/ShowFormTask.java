package consent;

/** Stand-in for the consent SDK's task that presents the loaded form. */
public final class ShowFormTask implements Runnable {
    private final ConsentForms forms;

    public ShowFormTask(ConsentForms forms) {
        this.forms = forms;
    }

    @Override
    public void run() {
        forms.form.get().show();
    }
}
