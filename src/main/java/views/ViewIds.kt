package views

import com.bellanix.face.age.recognition.R

/**
 * The ids of activity_picker's views.
 */
object ViewIds {
    val fab = R.id.fab
    val tabs = R.id.tabs
    val viewpager = R.id.viewpager
}
