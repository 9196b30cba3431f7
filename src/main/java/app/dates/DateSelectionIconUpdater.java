package app.dates;

import com.staff.lvnew.R;

import j$.time.LocalDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.bindings.CaptionCardBinding;
import ic.z_2;

/**
 * Shows the check icon on a caption card when the start and end dates match.
 */
public final class DateSelectionIconUpdater extends ef.h_2 implements Function2 {
    public final CaptionCardBinding $binding;
    public final LocalDate $endDate;
    public final LocalDate $startDate;

    public DateSelectionIconUpdater(CaptionCardBinding $binding, LocalDate $startDate,
                                    LocalDate $endDate, cf.d_2 $completion) {
        super(2, $completion);
        this.$binding = $binding;
        this.$startDate = $startDate;
        this.$endDate = $endDate;
    }

    @Override
    public final cf.d_2 create(Object value, cf.d_2 completion) {
        // The value argument is unused; only the captured binding and dates are copied.
        return new DateSelectionIconUpdater(this.$binding, $startDate, this.$endDate,
                completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DateSelectionIconUpdater) create((yh.z_2) p1, (cf.d_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        df.a_2 coroutine_suspended = df.a_2.COROUTINE_SUSPENDED;
        z_2.i0(result);
        // Resource 0 leaves the icon empty when the dates differ.
        $binding.icon.setImageResource(z_2.a($startDate, $endDate) ? R.drawable.ic_check : 0);
        return Unit.INSTANCE;
    }
}
