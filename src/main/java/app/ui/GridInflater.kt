/*
 * Inflates the grid layout through data binding, passing the inflater, parent and attach flag
 * straight through with no binding component.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.staff.lvnew.R
import app.ui.bindings.GridBinding

object GridInflater: (LayoutInflater, ViewGroup?, Boolean) -> GridBinding by { inflater, parent, attachToParent ->
    DataBindingUtil.inflate(inflater, R.layout.grid, parent, attachToParent, null)
}
