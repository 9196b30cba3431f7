package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.staff.lvnew.R
import app.ui.bindings.GridBinding

/**
 * A function object, so it can be passed wherever an inflate function is expected.
 */
object GridBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> GridBinding {
    /**
     * p2 is the attach-to-parent flag passed to DataBindingUtil.inflate.
     */
    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): GridBinding =
        DataBindingUtil.inflate(p0, R.layout.grid, p1, p2)
}
