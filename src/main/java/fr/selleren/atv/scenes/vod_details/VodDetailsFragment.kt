/*
 * The VOD details screen: a vertical list whose rows come from VodDetailsViewModel. A header
 * delegate presents VodHeaderItem rows and a row delegate presents SimpleRow rows. The rows are
 * computed once, when the view is created, and any failure, such as a VOD the repository lacks,
 * shows an error dialog instead.
 */
package fr.selleren.atv.scenes.vod_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.DispatchLambda
import app.di.injection
import app.dialog.DialogInfo
import app.ui.cards.SimpleRowDelegate
import app.ui.cards.VodDetailsHeaderDelegate
import app.ui.models.SimpleRow
import app.ui.models.VodHeaderItem
import app.ui.util.itemDiff
import ic.Category
import org.kodein.di.direct
import org.kodein.di.instance
import util.showMessage

/** The VOD details screen (the OpenVodDetails destination): arguments "type" and "id". */
class VodDetailsFragment : Fragment() {
    /**
     * Lazy because it needs the arguments and the context, which exist only once the fragment is
     * attached. The two injected instances are the repository and the preferences that the view
     * model takes.
     */
    val viewModel by lazy {
        val args = requireArguments()
        VodDetailsViewModel(requireContext(), injection.direct.instance(), args.getSerializable("type") as Category.Type, args.getInt("id"), injection.direct.instance())
    }
    /**
     * Each row class maps to its own presenter, so rows of any other class have none.
     */
    val rows = ArrayObjectAdapter(
        ClassPresenterSelector()
            .addClassPresenter(VodHeaderItem::class.java, VodDetailsHeaderDelegate())
            .addClassPresenter(SimpleRow::class.java, SimpleRowDelegate()),
    )

    // A plain RecyclerView: the row delegates give their views RecyclerView.LayoutParams.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ItemBridgeAdapter(rows)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs at view creation, and setItems with itemDiff updates only the rows that differ.
        viewModel.rows()
            .onSuccess { rows.setItems(it, itemDiff) }
            .onFailure { showMessage { DispatchLambda(25, viewModel, it)() as DialogInfo } }
    }
}
