package base

import androidx.fragment.app.Fragment
import picker.ImageSelectedListener

/**
 * A page of the picker: it shows its layout and hands the chosen image to its listener.
 */
abstract class BaseFragment(layout: Int) : Fragment(layout) {
    /**
     * Until a listener is set, a chosen image is passed to no one.
     */
    protected var imageSelectedListener: ImageSelectedListener? = null

    fun setOnImageSelectedListener(listener: ImageSelectedListener) {
        imageSelectedListener = listener
    }
}
