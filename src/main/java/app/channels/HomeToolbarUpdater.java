package app.channels;

import android.widget.TextView;

import com.staff.lvnew.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.actions.ClickHandler;
import app.ui.bindings.CaptionCardBinding;
import ic.z_2;

/**
 * Renders one caption card for a view state: click handler, title taken from the state, and a
 * check icon for the selected state.
 */
public final class HomeToolbarUpdater extends ef.h_2 implements Function2 {
    public final CaptionCardBinding $binding;
    public final ViewState $selectedState;
    public final ViewState $state;
    public final ViewStatePicker $filterState;

    public HomeToolbarUpdater(CaptionCardBinding $binding, ViewState $state, ViewState $selectedState,
                              ViewStatePicker $filterState, cf.d_2 $completion) {
        super(2, $completion);
        this.$binding = $binding;
        this.$state = $state;
        this.$selectedState = $selectedState;
        this.$filterState = $filterState;
    }

    @Override
    public final cf.d_2 create(Object value, cf.d_2 completion) {
        // The value argument is unused; the new instance carries the same captured binding and
        // states.
        return new HomeToolbarUpdater(this.$binding, $state, this.$selectedState,
                this.$filterState, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((HomeToolbarUpdater) create((yh.z_2) p1, (cf.d_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        df.a_2 coroutine_suspended = df.a_2.COROUTINE_SUSPENDED;
        z_2.i0(result);
        CaptionCardBinding $this$render$iv = this.$binding;
        String str = null;
        $this$render$iv.card.setOnClickListener(new ClickHandler(7, $filterState, $state));
        TextView textView = $this$render$iv.title;
        ViewState viewState = $state;
        // Only ProgramState and HomeState are handled; any other state throws before the title is
        // set.
        if (viewState instanceof ProgramState) {
            str = ((ProgramState) viewState).programItem.title;
        } else if (z_2.a(viewState, HomeState.INSTANCE)) {
            str = $this$render$iv.card.getContext().getString(R.string.home);
        } else {
            throw new androidx.fragment.app.x_2((Object) null);
        }
        textView.setText(str);
        // Resource 0 leaves the icon without an image, so only the card whose state matches
        // $selectedState shows the check.
        int i = 0;
        if (z_2.a($state, $selectedState)) {
            i = R.drawable.ic_check;
        }
        $this$render$iv.icon.setImageResource(i);
        return Unit.INSTANCE;
    }
}
