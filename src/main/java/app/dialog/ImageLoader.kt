/*
 * Static UI helpers for Java callers: image loads on a shared main scope that drop stale results,
 * main-thread wrappers for coroutines, a TV check, a themed dialog context, a confirm dialog and
 * key labels.
 */
package app.dialog

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import app.di.injection
import com.staff.lvnew.R
import java.io.File
import java.net.URL
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.direct
import org.kodein.di.instance

/** UI helpers: images, main-thread runs, dialogs and labels. */
object ImageLoader {
    /**
     * Main dispatcher with a supervisor job; it is never cancelled, so a load can finish after its
     * view is gone, and the tag check decides whether the result still applies.
     */
    private val scope = MainScope()

    @JvmStatic
    val isTv: Boolean
        get() = injection.direct.instance<Context>().getSystemService(UiModeManager::class.java)
            .currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    @JvmStatic
    fun createTheme(context: Context) = DialogTheme(ContextThemeWrapper(context, R.style.Theme_NexTvANDROIDTV))

    @JvmStatic
    fun withAlpha(color: Int, alpha: Float): Int = ColorUtils.setAlphaComponent(color, (alpha * 255).roundToInt())

    /** Loads a URL or file into [view] off the main thread; null clears it. [defaults]: Java's default-argument mask. */
    @JvmStatic
    fun load(view: ImageView, url: String?, placeholder: Drawable?, callback: ((Boolean) -> Unit)?, defaults: Int) {
        // Bit 4 drops the callback and bit 2 the placeholder, so defaults 6 loads with neither.
        val listener = if (defaults and 4 != 0) null else callback
        view.setImageDrawable(if (defaults and 2 != 0) null else placeholder)
        // Records the latest request, so a reused view ignores results of older ones.
        view.setTag(R.id.image_url, url)
        if (url == null) {
            listener?.invoke(false)
            return
        }
        scope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                // "://" picks a URL stream and anything else a file path; any failure, or data
                // that does not decode, ends as null.
                runCatching {
                    (if ("://" in url) URL(url).openStream() else File(url).inputStream()).use { BitmapFactory.decodeStream(it) }
                }.getOrNull()
            }
            // Another load has started on this view since; this result and its listener call are
            // dropped.
            if (view.getTag(R.id.image_url) != url) return@launch
            if (bitmap != null) view.setImageBitmap(bitmap)
            listener?.invoke(bitmap != null)
        }
    }

    @JvmStatic
    suspend fun execute(task: suspend CoroutineScope.() -> Unit) = withContext(Dispatchers.Main, task)

    @JvmStatic
    suspend fun runScoped(task: suspend CoroutineScope.() -> Unit) = execute(task)

    @JvmStatic
    suspend fun <T> runOnMain(block: () -> T): T = withContext(Dispatchers.Main) { block() }

    @JvmStatic
    suspend fun <T> invokeOnMain(block: () -> T): T = runOnMain(block)

    /**
     * Runs at once if the view is laid out and not awaiting layout, otherwise after its next
     * layout.
     */
    @JvmStatic
    fun whenLaidOut(view: View, action: () -> Unit) = view.doOnLayout { action() }

    @JvmStatic
    fun showConfirm(fragment: Fragment, message: String, cancelable: Boolean, onConfirm: () -> Unit) {
        // Cancel dismisses with no action; cancelable sets whether Back or an outside touch
        // dismisses.
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** A readable label for a key: "CHANNEL_UP" gives "Channel up". */
    @JvmStatic
    fun label(key: Any): String = key.toString().lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
}
