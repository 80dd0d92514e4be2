/*
 * Implemented by a page that acts when the shared button is pressed.
 */
package picker

interface FabClickHandler {
    fun onFabClick()
}
