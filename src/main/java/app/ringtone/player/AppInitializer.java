/*
 * warmUp only reads a static field and discards it: mode 0 reads MainActivity.isRingtonePicker,
 * and any other mode reads MyApplication.instance. The call's only effect is what touching that
 * class triggers, such as its static initialization.
 */
package app.ringtone.player;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;
import com.syrafen.ringtone.bellsoundringtone.MyApplication;

public final class AppInitializer {
    public final int mode;

    public AppInitializer(int modeValue) {
        mode = modeValue;
    }

    public final void warmUp() {
        int operationType = mode;
        switch (operationType) {
            case 0:
                Boolean picker = MainActivity.isRingtonePicker;
                return;
            default:
                MyApplication app = MyApplication.instance;
                return;
        }
    }
}
