/*
 * Runs as a coroutine block that sets a caption card's icon from two DateValue objects. It shows
 * the check drawable when they are equal and no image when they differ. create and invoke follow
 * the suspend-lambda pattern, copying the binding and both values into a fresh instance that runs
 * once.
 */
package app.dates;

import com.staff.lvnew.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

import app.model.DateValue;
import app.ui.bindings.CaptionCardBinding;

public final class SelectionIconUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CaptionCardBinding $binding;
    public final DateValue $dateFrom;
    public final DateValue $dateTo;

    public SelectionIconUpdater(CaptionCardBinding $binding, DateValue $dateFrom, DateValue $dateTo,
                                Continuation $completion) {
        super(2, $completion);
        this.$binding = $binding;
        this.$dateFrom = $dateFrom;
        this.$dateTo = $dateTo;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SelectionIconUpdater(this.$binding, $dateFrom, this.$dateTo, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SelectionIconUpdater) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before the icon is changed.
        ResultKt.throwOnFailure(result);
        // Equality follows DateValue's equals, and areEqual treats two nulls as equal. Setting
        // resource 0 clears any earlier check on a reused card.
        $binding.icon.setImageResource(Intrinsics.areEqual($dateFrom, $dateTo) ?
                R.drawable.ic_check : 0);
        return Unit.INSTANCE;
    }
}
