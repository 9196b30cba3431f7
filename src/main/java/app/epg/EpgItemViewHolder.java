/*
 * Fills a FallbackBinding from an EpgItem by showing the channel's shown name, loading its logo
 * and the programme cover, and setting the programme title and a percent progress bar. Both come
 * from the channel's EpgInfo. When that info is missing, the title falls back to a string
 * resource, the progress goes to 0 and the cover URL is null. A click listener and a long-click
 * listener are attached to the container on each bind.
 */
package app.epg;

import app.utils.ProgramUtils;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.staff.lvnew.R;

import app.dialog.ImageLoader;

import app.ui.bindings.FallbackBinding;

import app.livetv.EpgItem;

import app.channels.ItemLongClickListener;

import app.channels.ItemClickListener;

import app.adapter.BindingViewHolder.ViewHolder;

import app.adapter.BindingViewHolder;

import app.model.Channel;

import app.model.EpgInfo;

public final class EpgItemViewHolder extends BindingViewHolder {
    public static final int DEFAULT_PROGRESS = 0;

    public EpgItemViewHolder() {
        super(app.channels.FallbackItemBinder.INSTANCE);
    }

    @Override
    public final void bind(ViewHolder holder, Object item) {
        EpgItem epgItem = (EpgItem) item;
        FallbackBinding binding = (FallbackBinding) holder.binding;
        View view = binding.fallbackText;
        // The holder is reused across items, so the fallback text is made visible again on each
        // bind.
        view.setVisibility(View.VISIBLE);
        Channel channel = epgItem.channel;
        String str = app.items.ProgramItemKt.shownName(channel);
        binding.fallbackText.setText(str);
        AppCompatImageView appCompatImageView = binding.logo;
        ImageLoader.load(appCompatImageView, channel.logoUrl, null, new ImageCallback(holder, 0), 2);
        View container = binding.container;
        EpgInfo epgInfo = channel.epg;
        String title;
        // The inner assignment runs only when epgInfo is non-null, so both a missing EpgInfo and a
        // null title lead to the no_epg_found string.
        if (epgInfo == null || (title = epgInfo.title) == null) {
            title = container.getContext().getString(R.string.no_epg_found);
        }
        binding.programTitle.setText(title);
        container.setOnClickListener(new ItemClickListener(epgItem, 10));
        // Progress of the current programme in percent
        binding.progress.setProgress(epgInfo != null ? (int) (ProgramUtils.getProgressFraction(epgInfo) * 100) : 0);
        AppCompatImageView appCompatImageView2 = binding.cover;
        // A null URL is passed to the loader when the channel has no EpgInfo.
        ImageLoader.load(appCompatImageView2, epgInfo != null ? epgInfo.coverUrl : null, null, null, 6);
        container.setOnLongClickListener(new ItemLongClickListener(holder, epgItem, 2));
    }
}
