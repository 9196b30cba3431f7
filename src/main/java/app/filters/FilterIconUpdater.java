/*
 * Runs as a coroutine block that sets a FilterFragment's icon to the "filters on" or "filters off"
 * drawable, based on a captured flag. create and invoke copy the fragment and flag into a fresh
 * instance and run it once.
 */
package app.filters;

import androidx.appcompat.widget.AppCompatImageView;

import com.staff.lvnew.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.ui.bindings.FilterBinding;

public final class FilterIconUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FilterFragment this$0;
    public final boolean $hasFilters;

    public FilterIconUpdater(FilterFragment $this, boolean $hasFilters, Continuation $completion) {
        super(2, $completion);
        this.this$0 = $this;
        this.$hasFilters = $hasFilters;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FilterIconUpdater(this.this$0, this.$hasFilters, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FilterIconUpdater) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppCompatImageView appCompatImageView;
        // A failed resume rethrows before the icon is touched.
        ResultKt.throwOnFailure(result);
        FilterBinding filterBinding = this.this$0.binding;
        // The icon is only updated while the fragment still has a binding with an icon view;
        // otherwise the call is a no-op.
        if (!(filterBinding == null || (appCompatImageView = filterBinding.icon) == null)) {
            appCompatImageView.setImageResource(this.$hasFilters ? R.drawable.ic_filter_on : R.drawable.ic_filter_off);
        }
        return Unit.INSTANCE;
    }
}
