/*
 * Told by the camera page to show the button's done mode.
 */
package picker

interface FabModeListener {
    fun setFabDoneMode(fabDone: Boolean)
}
