package app.dates;

import androidx.appcompat.widget.AppCompatImageView;

import com.staff.lvnew.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.model.DateValue;
import app.ui.bindings.CaptionCardBinding;
import ic.z_2;

/**
 * Shows the check icon on a caption card when the from and to DateValue match.
 */
public final class SelectionIconUpdater extends ef.h_2 implements Function2 {
    public final CaptionCardBinding $binding;
    public final DateValue $dateFrom;
    public final DateValue $dateTo;

    public SelectionIconUpdater(CaptionCardBinding $binding, DateValue $dateFrom, DateValue $dateTo,
                                cf.d_2 $completion) {
        super(2, $completion);
        this.$binding = $binding;
        this.$dateFrom = $dateFrom;
        this.$dateTo = $dateTo;
    }

    @Override
    public final cf.d_2 create(Object value, cf.d_2 completion) {
        // The value argument is unused; the new instance keeps the same binding and both date
        // values.
        return new SelectionIconUpdater(this.$binding, $dateFrom, this.$dateTo, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SelectionIconUpdater) create((yh.z_2) p1, (cf.d_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        df.a_2 coroutine_suspended = df.a_2.COROUTINE_SUSPENDED;
        z_2.i0(result);
        CaptionCardBinding $this$selection_u24lambda_u242 = this.$binding;
        AppCompatImageView appCompatImageView = $this$selection_u24lambda_u242.icon;
        DateValue dateValue = $dateFrom;
        // Resource 0 leaves the icon without an image when the values differ, so no stale check
        // remains from an earlier render.
        appCompatImageView.setImageResource(z_2.a(dateValue, $dateTo) ?
                R.drawable.ic_check : 0);
        return Unit.INSTANCE;
    }
}
