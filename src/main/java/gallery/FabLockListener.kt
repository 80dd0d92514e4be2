/*
 * Told by a page to disable or enable the shared button.
 */
package gallery

interface FabLockListener {
    fun setFabLocked(locked: Boolean)
}
