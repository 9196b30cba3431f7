/*
 * Runs as a coroutine block that refreshes one caption card for a view state. It wires the card's
 * click handler, sets the title from the state, and shows a check icon only when this state equals
 * the selected one. The create/invoke pair follows the Kotlin suspend-lambda protocol: invoke
 * builds a fresh instance with the same captured values and runs its body once.
 */
package app.channels;

import android.widget.TextView;

import com.staff.lvnew.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.actions.ClickHandler;
import app.ui.bindings.CaptionCardBinding;
import kotlin.jvm.internal.Intrinsics;

public final class HomeToolbarUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CaptionCardBinding $binding;
    public final ViewState $selectedState;
    public final ViewState $state;
    public final ViewStatePicker $filterState;

    public HomeToolbarUpdater(CaptionCardBinding $binding, ViewState $state, ViewState $selectedState,
                              ViewStatePicker $filterState, Continuation $completion) {
        // Arity 2 matches the (CoroutineScope, Continuation) pair that invoke receives.
        super(2, $completion);
        this.$binding = $binding;
        this.$state = $state;
        this.$selectedState = $selectedState;
        this.$filterState = $filterState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope argument is ignored; only the captured binding and states are copied into the
        // new instance.
        return new HomeToolbarUpdater(this.$binding, $state, this.$selectedState,
                this.$filterState, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((HomeToolbarUpdater) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, so no view is touched in that
        // case.
        kotlin.ResultKt.throwOnFailure(result);
        String str = null;
        $binding.card.setOnClickListener(new ClickHandler(7, $filterState, $state));
        TextView textView = $binding.title;
        ViewState viewState = $state;
        // A ProgramState shows its program's title and HomeState shows the localized "home"
        // string. Any other ViewState throws NoWhenBranchMatchedException, so new state kinds must
        // be added here.
        if (viewState instanceof ProgramState) {
            str = ((ProgramState) viewState).programItem.title;
        } else if (Intrinsics.areEqual(viewState, HomeState.INSTANCE)) {
            str = $binding.card.getContext().getString(R.string.home);
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        textView.setText(str);
        // Resource id 0 clears the icon, so unselected cards show no check mark.
        int i = 0;
        if (Intrinsics.areEqual($state, $selectedState)) {
            i = R.drawable.ic_check;
        }
        $binding.icon.setImageResource(i);
        return Unit.INSTANCE;
    }
}
