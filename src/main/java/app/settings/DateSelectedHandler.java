package app.settings;

import ads.support.Checks;

import app.core.UnitValue;
import app.function.BinaryFunction;
import app.lambda.LambdaBase;

/**
 * Two-argument callback. The second argument is a date string that becomes the selected date in
 * the selection view model. It always returns UnitValue.INSTANCE.
 */
public final class DateSelectedHandler extends LambdaBase implements BinaryFunction {
    public final HourlyFragment fragment;

    public DateSelectedHandler(HourlyFragment hourlyFragment) {
        super(2);
        this.fragment = hourlyFragment;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Number) obj).intValue();
        String str = (String) obj2;
        Checks.checkNotNullParameter(str, "date");
        HourlyFragment hourlyFragment = this.fragment;
        hourlyFragment.getSelectionViewModel().selectDate(str);
        return UnitValue.INSTANCE;
    }
}
