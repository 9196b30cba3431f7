/*
 * A function object that inflates the grid layout through data binding. It can go anywhere a
 * (LayoutInflater, ViewGroup?, Boolean) -> GridBinding is expected.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.staff.lvnew.R
import app.ui.bindings.GridBinding

object GridBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> GridBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GridBinding =
        DataBindingUtil.inflate(inflater, R.layout.grid, parent, attachToParent)
}
