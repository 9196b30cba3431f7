package app.filters;

import androidx.appcompat.widget.AppCompatImageView;

import com.staff.lvnew.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.bindings.FilterBinding;

/**
 * Switches the filter icon between its on and off drawables from $hasFilters.
 */
public final class FilterIconUpdater extends ef.h_2 implements Function2 {
    public final FilterFragment this$0;
    public final boolean $hasFilters;

    public FilterIconUpdater(FilterFragment $this, boolean $hasFilters, cf.d_2 $completion) {
        super(2, $completion);
        this.this$0 = $this;
        this.$hasFilters = $hasFilters;
    }

    @Override
    public final cf.d_2 create(Object value, cf.d_2 completion) {
        // The value argument is unused; the fragment and flag are carried over unchanged.
        return new FilterIconUpdater(this.this$0, this.$hasFilters, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FilterIconUpdater) create((yh.z_2) p1, (cf.d_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppCompatImageView appCompatImageView;
        df.a_2 coroutine_suspended = df.a_2.COROUTINE_SUSPENDED;
        ic.z_2.i0(result);
        FilterBinding filterBinding = (FilterBinding) this.this$0.binding;
        // Nothing is drawn when the fragment has no binding or the binding has no icon view.
        if (!(filterBinding == null || (appCompatImageView = filterBinding.icon) == null)) {
            appCompatImageView.setImageResource(this.$hasFilters ? R.drawable.ic_filter_on : R.drawable.ic_filter_off);
        }
        return Unit.INSTANCE;
    }
}
