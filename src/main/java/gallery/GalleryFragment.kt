/*
 * Lists every image the MediaStore reports as a content URI, sorted by descending ID, in a grid of
 * square, centre-cropped cells. A tap stores that URI and unlocks the shared button, and a press
 * then passes the URI to imageSelectedListener. The choice lives only in this instance, so a new
 * instance starts with none and onResume locks the button again.
 */
package gallery

import android.content.ContentUris
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.ImageView
import base.BaseFragment
import com.bellanix.face.age.recognition.R
import picker.FabClickHandler

/**
 * The photos page: a grid of the device's images, newest first. The button stays locked until a
 * tap chooses an image, and then hands it on.
 */
class GalleryFragment : BaseFragment(R.layout.fragment_gallery), FabClickHandler {
    private var fabLockListener: FabLockListener? = null
    private var chosen: Uri? = null

    fun setFabClickListener(listener: FabLockListener) {
        fabLockListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Only _ID is fetched, so column 0 is the ID; a null cursor gives an empty list, and use
        // closes the cursor.
        val uris = requireContext().contentResolver.query(
            images,
            arrayOf(MediaStore.Images.Media._ID),
            null,
            null,
            "${MediaStore.Images.Media._ID} DESC"
        )?.use { cursor ->
            List(cursor.count) {
                cursor.moveToPosition(it)
                // For example, ID 42 becomes the images URI with /42 appended.
                ContentUris.withAppendedId(images, cursor.getLong(0))
            }
        }.orEmpty()
        val grid = view.findViewById<GridView>(R.id.grid)
        grid.adapter = object : ArrayAdapter<Uri>(view.context, 0, uris) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                (convertView as ImageView? ?: ImageView(context)).apply {
                    // Width and height both take the column width, which gives square cells.
                    val side = (parent as GridView).columnWidth
                    layoutParams = AbsListView.LayoutParams(side, side)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setImageURI(getItem(position))
                }
        }
        grid.setOnItemClickListener { _, _, position, _ ->
            chosen = uris[position]
            fabLockListener?.setFabLocked(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (chosen == null) fabLockListener?.setFabLocked(true)
    }

    override fun onFabClick() {
        imageSelectedListener?.onImageSelected(chosen)
    }
}
