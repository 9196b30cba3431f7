package app.dates;

import android.widget.TextView;

import com.staff.lvnew.R;

import j$.time.LocalDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.bindings.DateRangeBinding;
import ic.z_2;

/**
 * Writes the date-range hint, with $time formatted, into the fragment's hint text.
 */
public final class DateRangeHintUpdater extends ef.h_2 implements Function2 {
    public final DateFragment this$0;
    public final LocalDateTime $time;

    public DateRangeHintUpdater(DateFragment $this, LocalDateTime $time, cf.d_2 $completion) {
        super(2, $completion);
        this.this$0 = $this;
        this.$time = $time;
    }

    @Override
    public final cf.d_2 create(Object value, cf.d_2 completion) {
        // The value argument is unused; the fragment and time are carried over unchanged.
        return new DateRangeHintUpdater(this.this$0, this.$time, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DateRangeHintUpdater) create((yh.z_2) p1, (cf.d_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        TextView textView;
        df.a_2 coroutine_suspended = df.a_2.COROUTINE_SUSPENDED;
        z_2.i0(result);
        DateFragment this$0 = this.this$0;
        DateRangeBinding dateRangeBinding = (DateRangeBinding) this$0.binding;
        // Does nothing when the fragment has no binding or the binding has no hint view.
        if (!(dateRangeBinding == null || (textView = dateRangeBinding.hintText) == null)) {
            // $time is formatted with the fragment's dateFormatter before being placed into the
            // hint string.
            textView.setText(this$0.formatString(R.string.you_can_choose_a_date_between_and_now,
                    this$0.dateFormatter.format(this.$time)));
        }
        return Unit.INSTANCE;
    }
}
