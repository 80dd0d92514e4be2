/*
 * Receives the image a page hands on; the gallery page may pass null.
 */
package picker

import android.net.Uri

interface ImageSelectedListener {
    fun onImageSelected(uri: Uri?)
}
