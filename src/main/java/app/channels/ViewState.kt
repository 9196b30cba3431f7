package app.channels

import app.items.ProgramItem
import kotlinx.coroutines.flow.MutableStateFlow

sealed interface ViewState

object HomeState : ViewState

data class ProgramState(@JvmField val programItem: ProgramItem) : ViewState

/** Holds the toolbar card picked last; Home at first. */
class ViewStatePicker {
    val selected = MutableStateFlow<ViewState>(HomeState)
}
