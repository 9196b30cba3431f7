/*
 * A dialog base class that hands content, title, view lookup, menu and lifecycle calls to one
 * AppCompatDelegate, which is created on first use and cached in mDelegate. The constructor
 * resolves the theme, applies it to the delegate and calls the delegate's onCreate with no state.
 * The dialog's onCreate later calls it again with the saved state, and dismiss destroys it. Key
 * events detour through a KeyEventDispatcher component before they reach the base dialog's
 * handling.
 */
package e

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.appcompat.app.AppCompatCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.ActionMode
import androidx.core.view.KeyEventDispatcher
import com.staff.lvnew.R

/**
 * themeId runs twice, once for the superclass constructor and once in init, and both calls resolve
 * the theme the same way.
 */
abstract class AppCompatDialog(context: Context, themeResId: Int) : ComponentDialog(context, themeId(context, themeResId)), AppCompatCallback {
    var mDelegate: AppCompatDelegate? = null
    val mKeyEventDispatcher = KeyEventDispatcher.Component { superDispatchKeyEvent(it) }

    /**
     * Runs after the superclass constructor, so the window that getDelegate passes to the delegate
     * already exists.
     */
    init {
        val delegate = getDelegate()
        delegate.setTheme(themeId(context, themeResId))
        delegate.onCreate(null)
    }

    final override fun dismiss() {
        super.dismiss()
        // The delegate is destroyed after the dialog is dismissed, but it stays cached in
        // mDelegate.
        getDelegate().onDestroy()
    }

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Key events go through mKeyEventDispatcher; it reaches the dialog's own handling through
        // superDispatchKeyEvent.
        return KeyEventDispatcher.dispatchKeyEvent(mKeyEventDispatcher, window!!.decorView, this, event)
    }

    fun getDelegate(): AppCompatDelegate {
        if (mDelegate == null) {
            mDelegate = AppCompatDelegate.create(context, window, this)
        }
        return mDelegate!!
    }

    final override fun <T : View?> findViewById(id: Int): T? {
        // Views are looked up through the delegate, which sets up its content first.
        @Suppress("UNCHECKED_CAST")
        return getDelegate().findViewById<View>(id) as T?
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The delegate's view factory is installed before the dialog is created, and its onCreate
        // gets the saved state after it.
        getDelegate().installViewFactory()
        super.onCreate(savedInstanceState)
        getDelegate().onCreate(savedInstanceState)
    }

    public final override fun onStop() {
        super.onStop()
        getDelegate().onStop()
    }

    final override fun setContentView(resId: Int) {
        getDelegate().setContentView(resId)
    }

    /**
     * Both the dialog and the delegate receive the title, and the delegate gets the resource
     * already resolved to text.
     */
    final override fun setTitle(resId: Int) {
        super.setTitle(resId)
        getDelegate().setTitle(context.getString(resId))
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        getDelegate().setTitle(title)
    }

    final override fun setContentView(view: View) {
        getDelegate().setContentView(view)
    }

    final override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        getDelegate().setContentView(view, params)
    }

    /**
     * Notifications that an action mode started or finished are ignored.
     */
    final override fun onSupportActionModeStarted(mode: ActionMode) {}

    final override fun addContentView(view: View, params: ViewGroup.LayoutParams?) {
        getDelegate().addContentView(view, params)
    }

    final override fun onSupportActionModeFinished(mode: ActionMode) {}

    /**
     * Returning null leaves the start of the action mode to AppCompat's default handling.
     */
    final override fun onWindowStartingSupportActionMode(callback: ActionMode.Callback): ActionMode? = null

    // Lets the key dispatcher reach the dialog's default key handling.
    fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    final override fun invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu()
    }

    private companion object {
        // Without an explicit theme id, the theme's dialogTheme attribute is used.
        fun themeId(context: Context, themeResId: Int): Int {
            if (themeResId != 0) {
                return themeResId
            }
            val outValue = TypedValue()
            context.theme.resolveAttribute(R.attr.dialogTheme, outValue, true)
            // If the attribute does not resolve, resourceId keeps its default of 0.
            return outValue.resourceId
        }
    }
}
