/*
 * Runs a live camera preview on a SurfaceView and turns the first button press, or a local
 * broadcast with the action "key_event_action", into a JPEG in the cache folder. onResume opens
 * the camera, attaches the preview and starts listening, and onPause undoes all three, so the
 * camera is held only while the page is resumed. Once a photo exists, fabModeListener switches on
 * done mode and later presses pass the file's URI to imageSelectedListener.
 */
package camera

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Camera
import android.net.Uri
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BaseFragment
import com.bellanix.face.age.recognition.R
import java.io.File
import picker.FabClickHandler
import picker.FabModeListener

/**
 * The camera page: shows the device camera's preview; the button or the volume-down key takes a
 * photo into the cache folder, and the next press hands the photo on.
 */
class CameraFragment : BaseFragment(R.layout.fragment_camera), FabClickHandler, SurfaceHolder.Callback {
    private var fabModeListener: FabModeListener? = null
    private var camera: Camera? = null
    private var photo: File? = null
    /**
     * Any matching broadcast acts exactly like a button press.
     */
    private val keyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = onFabClick()
    }

    fun setFabClickListener(listener: FabModeListener) {
        fabModeListener = listener
    }

    override fun onResume() {
        super.onResume()
        camera = Camera.open()
        val holder = requireView().findViewById<SurfaceView>(R.id.preview).holder
        holder.addCallback(this)
        // A surface that already exists gets no surfaceCreated call for this newly added callback,
        // so the preview is started by hand.
        if (holder.surface?.isValid == true) surfaceCreated(holder)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(keyReceiver, IntentFilter("key_event_action"))
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(keyReceiver)
        // Released on every pause, so the next onResume can open the camera again.
        camera?.release()
        camera = null
        super.onPause()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera?.setPreviewDisplay(holder)
        camera?.startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    override fun onFabClick() {
        val taken = photo
        if (taken != null) {
            imageSelectedListener?.onImageSelected(Uri.fromFile(taken))
        } else {
            camera?.takePicture(null, null) { data, _ ->
                photo = File.createTempFile("photo", ".jpg", requireContext().cacheDir)
                    .apply { writeBytes(data) }
                fabModeListener?.setFabDoneMode(true)
            }
        }
    }
}
