/*
 * Fills a reused adaptive channel card from a ProgramItem. It shows the channel's shown name, the
 * logo, the current EPG title or a "no EPG" string, the progress percent and the cover, and it
 * attaches click and long-click listeners bound to this item. Every value comes from item.channel
 * and its optional epg, and each is rewritten on every bind. The steps match the fallback binder;
 * only the binding type and the integer tags passed to the image callback and listeners differ.
 */
package app.channels;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.staff.lvnew.R;

import app.adapter.BindingViewHolder;
import app.dialog.ImageLoader;
import app.epg.ImageCallback;
import app.items.ProgramItem;
import app.model.Channel;
import app.model.EpgInfo;
import app.adapter.BindingViewHolder.ViewHolder;
import app.ui.bindings.AdaptiveChannelCardBinding;
import app.utils.ProgramUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ProgramItemBinder extends BindingViewHolder {
    public ProgramItemBinder() {
        super(app.ui.channel.AdaptiveChannelCardInflater.INSTANCE);
    }

    @Override
    public final void bind(ViewHolder holder, Object value) {
        // The cast requires the adapter to hand this binder ProgramItem values only; anything else
        // fails with ClassCastException.
        ProgramItem item = (ProgramItem) value;
        Intrinsics.checkNotNullParameter(holder, "<this>");
        Intrinsics.checkNotNullParameter(item, "value");
        AdaptiveChannelCardBinding binding = (AdaptiveChannelCardBinding) holder.binding;
        View fallbackText = binding.fallbackText;
        Intrinsics.checkNotNullExpressionValue(fallbackText, "binding.fallbackText");
        // Set on every bind because view holders are reused.
        fallbackText.setVisibility(View.VISIBLE);
        Channel channel = item.channel;
        String str = app.items.ProgramItemKt.shownName(channel);
        binding.fallbackText.setText(str);
        AppCompatImageView appCompatImageView = binding.logo;
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "binding.logo");
        ImageLoader.load(appCompatImageView, channel.logoUrl, null, new ImageCallback(holder, 1), 2);
        View root = binding.root;
        EpgInfo epgInfo = channel.epg;
        // The localized no_epg_found string covers both a channel without EPG and an EPG entry
        // whose title is null.
        String str2 = epgInfo == null ? null : epgInfo.title;
        if (str2 == null) {
            str2 = root.getContext().getString(R.string.no_epg_found);
        }
        binding.epgText.setText(str2);
        // Listeners are set anew each bind so a recycled card reacts for its current item.
        root.setOnClickListener(new ItemClickListener(item, 0));
        // The progress fraction times 100 is truncated to an int, so 0.999 shows as 99; with no
        // EPG the bar is reset to 0.
        binding.progress.setProgress(epgInfo != null ? (int) (ProgramUtils.getProgressFraction(epgInfo) * 100) : 0);
        AppCompatImageView appCompatImageView2 = binding.cover;
        Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "binding.cover");
        // Without EPG the cover load gets a null URL rather than being skipped, so stale cover
        // state from reuse is also handed to the loader.
        ImageLoader.load(appCompatImageView2, epgInfo != null ? epgInfo.coverUrl : null, null, null, 6);
        root.setOnLongClickListener(new ItemLongClickListener(holder, item, 0));
    }
}
