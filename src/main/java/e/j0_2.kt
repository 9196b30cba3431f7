package e

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import com.staff.lvnew.R
import kotlin.jvm.internal.j_2

/**
 * The theme id is resolved before the super constructor runs, so the dialog and its delegate get
 * the same theme.
 */
abstract class j0_2(context: Context, themeResId: Int) : ComponentDialog(context, themeId(context, themeResId)), n_2 {
    var delegate: h0_2? = null
    val mKeyEventDispatcher = i0_2(this as k_2)

    init {
        val delegate = f()
        (delegate as h0_2).p0 = themeId(context, themeResId)
        delegate.g(null)
    }

    final override fun dismiss() {
        super.dismiss()
        // The delegate is told only after the dialog itself is dismissed.
        f().h()
    }

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decorView = window!!.decorView
        // Key events go through mKeyEventDispatcher; it reaches the dialog's own handling through
        // g.
        return j_2.x(mKeyEventDispatcher, decorView, this, event)
    }

    fun f(): r_2 {
        // Created once on first use, then reused for the dialog's lifetime.
        if (delegate == null) {
            delegate = h0_2(context, window, this, this)
        }
        return delegate!!
    }

    final override fun <T : View?> findViewById(id: Int): T? {
        val delegate = f() as h0_2
        delegate.x()
        // Views are looked up in the delegate's H, after x has run.
        return delegate.H.findViewById(id)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The delegate's b runs before the dialog is created, and g gets the saved state after it.
        f().b()
        super.onCreate(savedInstanceState)
        f().g(savedInstanceState)
    }

    public final override fun onStop() {
        super.onStop()
        val delegate = f() as h0_2
        delegate.D()
        val component = delegate.K
        if (component != null) {
            component.B = false
            component.A?.a()
        }
    }

    final override fun setContentView(resId: Int) {
        f().k(resId)
    }

    final override fun setTitle(resId: Int) {
        super.setTitle(resId)
        f().n(context.getString(resId))
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        f().n(title)
    }

    final override fun setContentView(view: View) {
        f().l(view)
    }

    final override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        f().m(view, params)
    }

    final override fun a() {}

    final override fun addContentView(view: View, params: ViewGroup.LayoutParams?) {
        f().a(view, params)
    }

    final override fun b() {}

    final override fun c() {}

    // Lets the key dispatcher reach the dialog's default key handling.
    fun g(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    final override fun invalidateOptionsMenu() {
        f().d()
    }

    private companion object {
        // Without an explicit theme id, the theme's dialogTheme attribute is used.
        fun themeId(context: Context, themeResId: Int): Int {
            // A non-zero id is used as given; 0 falls back to the theme's dialogTheme, and stays 0
            // if that attribute does not resolve.
            if (themeResId != 0) {
                return themeResId
            }
            val outValue = TypedValue()
            context.theme.resolveAttribute(R.attr.dialogTheme, outValue, true)
            return outValue.resourceId
        }
    }
}
