package app.settings;

import com.bririlor.weatherlive.model.Setting;

import core.Unit;
import functions.Function1;
import lambdas.Lambda;

/**
 * Handles updates to a Setting's value when triggered.
 *
 * @param setting The setting to be updated.
 */
public final class SettingUpdateHandler extends Lambda implements Function1 {
    /**
     * Captured at construction; each invocation writes to this setting's update function.
     */
    public final Setting setting;

    /**
     * Updates the setting's value with the provided number.
     *
     * @param o The new value for the setting.
     * @return Unit as no further action is needed.
     */
    @Override
    public Object invoke(Object o) {
        // Any Number is accepted and narrowed with intValue, so 3.7 becomes 3; a non-Number
        // argument throws ClassCastException.
        int value = ((Number) o).intValue();
        setting.getUpdate().invoke(value);
        return Unit.INSTANCE;
    }

    public SettingUpdateHandler(Setting setting) {
        super(1);
        this.setting = setting;
    }
}
