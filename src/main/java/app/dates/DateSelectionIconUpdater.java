/*
 * Runs as a coroutine block that shows a check icon on a caption card when the captured start and
 * end dates are equal, and clears it otherwise. create and invoke copy the binding and both dates
 * into a fresh instance and run it once.
 */
package app.dates;

import com.staff.lvnew.R;

import java.time.LocalDate;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

import app.ui.bindings.CaptionCardBinding;

public final class DateSelectionIconUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CaptionCardBinding $binding;
    public final LocalDate $endDate;
    public final LocalDate $startDate;

    public DateSelectionIconUpdater(CaptionCardBinding $binding, LocalDate $startDate,
                                    LocalDate $endDate, Continuation $completion) {
        super(2, $completion);
        this.$binding = $binding;
        this.$startDate = $startDate;
        this.$endDate = $endDate;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope argument is not used; the new instance carries only the captured binding and
        // dates.
        return new DateSelectionIconUpdater(this.$binding, $startDate, this.$endDate,
                completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DateSelectionIconUpdater) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // areEqual is null-safe, so two null dates also count as equal and show the check. Id 0
        // removes the image when the dates differ.
        $binding.icon.setImageResource(Intrinsics.areEqual($startDate, $endDate) ? R.drawable.ic_check : 0);
        return Unit.INSTANCE;
    }
}
