/*
 * Takes the inflater, an optional parent and an attach flag and passes all three straight through,
 * so the caller decides whether the view is added to the parent.
 */
package filter.categories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.staff.lvnew.R
import app.ui.bindings.FragmentFilterCategoriesBinding

// Inflates fragment_filter_categories into its data binding.
object FilterCategoriesInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentFilterCategoriesBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): FragmentFilterCategoriesBinding {
        // A null binding component selects the default one.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_filter_categories, viewGroup, attachToRoot, null)
    }
}
