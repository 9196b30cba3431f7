/*
 * Fills a reused list row of the fallback card layout from a ProgramItem. It shows the channel's
 * shown name, loads the logo, and shows the current EPG title or a "no EPG" string. It also shows
 * the playback progress, loads the cover, and attaches click and long-click listeners that capture
 * this item. All values come from item.channel and its optional epg. A channel without EPG data
 * gets the fallback title, zero progress and a null cover URL.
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
import app.ui.bindings.FallbackBinding;
import app.utils.ProgramUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FallbackProgramItemBinder extends BindingViewHolder {
    public static final int DEFAULT_POSITION = 0;

    public FallbackProgramItemBinder() {
        super(FallbackItemBinder.INSTANCE);
    }

    @Override
    public final void bind(ViewHolder holder, Object value) {
        // The cast assumes the adapter only routes ProgramItem values to this binder; any other
        // type throws ClassCastException here.
        ProgramItem item = (ProgramItem) value;
        Intrinsics.checkNotNullParameter(holder, "<this>");
        Intrinsics.checkNotNullParameter(item, "value");
        FallbackBinding binding = (FallbackBinding) holder.binding;
        View fallbackText = binding.fallbackText;
        Intrinsics.checkNotNullExpressionValue(fallbackText, "binding.fallbackText");
        // Set on every bind because view holders are reused.
        fallbackText.setVisibility(View.VISIBLE);
        Channel channel = item.channel;
        String str = app.items.ProgramItemKt.shownName(channel);
        binding.fallbackText.setText(str);
        AppCompatImageView appCompatImageView = binding.logo;
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "binding.logo");
        ImageLoader.load(appCompatImageView, channel.logoUrl, null, new ImageCallback(holder, 3), 2);
        View root = binding.root;
        EpgInfo epgInfo = channel.epg;
        // A missing epg and an epg with a null title both lead to the localized no_epg_found text.
        String str2 = epgInfo == null ? null : epgInfo.title;
        if (str2 == null) {
            str2 = root.getContext().getString(R.string.no_epg_found);
        }
        binding.epgText.setText(str2);
        // Click and long-click listeners are replaced on every bind, so a recycled row never fires
        // for the item it showed before.
        root.setOnClickListener(new ItemClickListener(item, 1));
        // The fraction is scaled to percent and truncated by the int cast, so 0.456 becomes 45;
        // without EPG the bar is reset to 0.
        binding.progress.setProgress(epgInfo != null ? (int) (ProgramUtils.getProgressFraction(epgInfo) * 100) : 0);
        AppCompatImageView appCompatImageView2 = binding.cover;
        Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "binding.cover");
        // Passing a null URL when there is no EPG still goes through the loader, so an old cover
        // from a recycled row is not simply left untouched.
        ImageLoader.load(appCompatImageView2, epgInfo != null ? epgInfo.coverUrl : null, null, null, 6);
        root.setOnLongClickListener(new ItemLongClickListener(holder, item, 1));
    }
}
