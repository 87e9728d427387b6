package app.settings;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Two-argument callback. The second argument is a date string that becomes the selected date in
 * the selection view model. It always returns Unit.INSTANCE.
 */
public final class DateSelectedHandler extends Lambda implements Function2 {
    public final HourlyFragment fragment;

    public DateSelectedHandler(HourlyFragment hourlyFragment) {
        super(2);
        this.fragment = hourlyFragment;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Number) obj).intValue();
        String str = (String) obj2;
        Intrinsics.checkNotNullParameter(str, "date");
        HourlyFragment hourlyFragment = this.fragment;
        hourlyFragment.getSelectionViewModel().setSelectedDate(str);
        return Unit.INSTANCE;
    }
}
