package C1;

/** Stand-in for the consent SDK's task that presents the loaded form. */
public final class h_2 implements Runnable {
    private final o_2 forms;

    public h_2(o_2 forms, int kind) {
        this.forms = forms;
    }

    @Override
    public void run() {
        forms.d.get().show();
    }
}
