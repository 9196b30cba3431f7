package fr.selleren.atv.scenes.vod_details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.actions.DispatchLambda
import app.dialog.DialogInfo
import app.ui.inject
import app.video.AspectRatio
import kc.*
import fr.selleren.atv.scenes.catchup_player.PlayerFragment
import util.showMessage

/**
 * Plays a VOD: arguments "url" and "title" (VodAction's play). A YouTube address (a trailer) goes
 * to the YouTube app instead. The aspect ratio button steps to the next ratio.
 */
class VodPlayerFragment : PlayerFragment() {

    override fun errorDialog(error: Throwable): () -> DialogInfo {
        val viewModel = viewModel
        return { DispatchLambda(3, viewModel, error)() as DialogInfo }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val args = requireArguments()
        val url = args.getString("url").orEmpty()
        binding.title.text = args.getString("title")
        binding.aspectRatio.setOnClickListener {
            val ratio = viewModel?.playerState?.aspectRatio?.value ?: AspectRatio.FIT
            DispatchLambda(27, this, AspectRatio.entries[(ratio.ordinal + 1) % AspectRatio.entries.size])()
        }
        if ("youtube.com/" in url || "youtu.be/" in url) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.google.android.youtube")
            // No YouTube app: resolveActivity gives null and DispatchLambda 26 names the missing app.
            runCatching { startActivity(intent.takeIf { it.resolveActivity(requireContext().packageManager) != null }!!) }
                .onFailure { showMessage { DispatchLambda(26, this, it)() as DialogInfo } }
            return
        }
        viewModel?.play(url)?.onSuccess { inject<MoviesHistory>().value.add(Watched(url, binding.title.text.toString())) }?.onFailure { showMessage(errorDialog(it)) }
    }
}
