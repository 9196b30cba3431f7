package fr.selleren.atv.scenes.live

import androidx.fragment.app.Fragment

/** The pane "None": nothing over the video. */
class EmptyFragment : Fragment()
