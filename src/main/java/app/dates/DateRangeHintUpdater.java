/*
 * Runs as a coroutine block that writes the date-range hint on a DateFragment. It formats the
 * captured time with the fragment's dateFormatter and inserts it into a localized "between ... and
 * now" message. create and invoke copy the fragment and the time into a fresh instance and run it
 * once.
 */
package app.dates;

import android.widget.TextView;

import com.staff.lvnew.R;

import java.time.LocalDateTime;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.ui.bindings.DateRangeBinding;

public final class DateRangeHintUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DateFragment this$0;
    public final LocalDateTime $time;

    public DateRangeHintUpdater(DateFragment $this, LocalDateTime $time, Continuation $completion) {
        super(2, $completion);
        this.this$0 = $this;
        this.$time = $time;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DateRangeHintUpdater(this.this$0, this.$time, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DateRangeHintUpdater) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        TextView textView;
        // A failed resume rethrows here before any view work.
        ResultKt.throwOnFailure(result);
        DateRangeBinding dateRangeBinding = this$0.binding;
        // The text is only written while the fragment still holds a binding with a hint view.
        // After the view is gone, the block does nothing instead of throwing.
        if (!(dateRangeBinding == null || (textView = dateRangeBinding.hintText) == null)) {
            textView.setText(this$0.formatString(R.string.you_can_choose_a_date_between_and_now,
                    this$0.dateFormatter.format(this.$time)));
        }
        return Unit.INSTANCE;
    }
}
