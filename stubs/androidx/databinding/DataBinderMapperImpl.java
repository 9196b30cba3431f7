// Stand-in for the mapper that the androidx data binding compiler (not served here) would write for
// the app: names the binding class of each data-bound layout.
package androidx.databinding;

import android.view.View;

import com.staff.lvnew.R;

import app.ui.bindings.*;

public class DataBinderMapperImpl {
    /** The binding of a data-bound layout, or null for another layout. */
    public ViewDataBinding getDataBinder(Object component, View view, int layoutId) {
        if (layoutId == R.layout.grid) return new GridBinding(view);
        if (layoutId == R.layout.fragment_live_top_panel) return new TabsBinding(view);
        if (layoutId == R.layout.grouped_channels) return new GroupedChannelsBinding(view);
        if (layoutId == R.layout.person_bio) return new PersonBioBinding(view);
        if (layoutId == R.layout.adaptive_channel_card) return new CoverCardBinding(view);
        if (layoutId == R.layout.fragment_vod_player) return new FragmentVodPlayerBinding(view);
        if (layoutId == R.layout.caption_card) return new CaptionCardBindingImpl(view);
        if (layoutId == R.layout.settings_caption) return new HeaderTextBinding(view);
        if (layoutId == R.layout.elevated_button || layoutId == R.layout.settings_action_button) {
            return new LeadingTrailingImageBinding(view);
        }
        if (layoutId == R.layout.settings_toggle_button) return new SettingsToggleButtonBinding(view);
        if (layoutId == R.layout.settings_picker_button) return new SettingsPickerButtonBinding(view);
        if (layoutId == R.layout.settings_input_button) return new SettingsInputButtonBinding(view);
        if (layoutId == R.layout.settings_slider_button) return new SettingsSliderButtonBinding(view);
        if (layoutId == R.layout.settings_split_button) return new SettingsSplitButtonBinding(view);
        if (layoutId == R.layout.fragment_filter_categories) return new FragmentFilterCategoriesBinding(view);
        return null;
    }

}
