/*
 * Drives the picker screen under Robolectric. launch fakes whether the device has a camera, and
 * the tests check tab and button icons by the resource each drawable was made from. With a camera
 * there are camera and photos tabs, and without one there is only a photos tab. Both pages are
 * exercised end to end, from a button press or key press to the result the activity finishes with.
 */
package com.bellanix.face.age.recognition.presentation.pickerModule

import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.KeyEvent
import android.widget.GridView
import android.widget.ImageView
import com.bellanix.face.age.recognition.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PickerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The camera feature is set before the activity is built, so its setup sees the chosen value.
     */
    private fun launch(camera: Boolean): ActivityController<PickerActivity> {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, camera)
        return Robolectric.buildActivity(PickerActivity::class.java, PickerActivity.createIntent(app)).setup()
    }

    /**
     * createdFromResId tells which drawable resource a drawable was loaded from.
     */
    private fun Drawable.resId() = shadowOf(this).createdFromResId

    private fun tabIcon(activity: Activity, position: Int) =
        (activity.findViewById<TabLayout>(R.id.tabs).getTabAt(position)!!.customView as ImageView).drawable.resId()

    private fun fab(activity: Activity) = activity.findViewById<FloatingActionButton>(R.id.fab)

    private fun resultUri(activity: Activity): Uri {
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The URI travels as a string extra, so it is parsed back here.
        return Uri.parse(shadowOf(activity).resultIntent.getStringExtra(PickerActivity.imageUriKey))
    }

    @Test
    fun opensWithCameraAndPhotosTabs() {
        var activity = launch(camera = true).get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(2, tabs.tabCount)
        assertEquals(R.drawable.ic_camera_selected, tabIcon(activity, 0))
        assertEquals(R.drawable.ic_photo_unselected, tabIcon(activity, 1))
        assertEquals(R.drawable.ic_camera_iris, fab(activity).drawable.resId())
        tabs.getTabAt(1)!!.select()
        assertEquals(R.drawable.ic_camera_unselected, tabIcon(activity, 0))
        assertEquals(R.drawable.ic_photo_selected, tabIcon(activity, 1))
        assertEquals(R.drawable.ic_done_black_24dp, fab(activity).drawable.resId())

        activity = launch(camera = false).get()
        assertEquals(1, activity.findViewById<TabLayout>(R.id.tabs).tabCount)
        assertEquals(R.drawable.ic_photo_selected, tabIcon(activity, 0))
        assertEquals(R.drawable.ic_done_black_24dp, fab(activity).drawable.resId())
    }

    @Test
    fun cameraPageTakesAPhotoAndReturnsIt() {
        var activity = launch(camera = true).get()
        // The first press takes a photo and the button switches to done; the second press returns
        // the photo's file URI.
        fab(activity).performClick()
        assertEquals(R.drawable.ic_done_black_24dp, fab(activity).drawable.resId())
        fab(activity).performClick()
        val photo = File(resultUri(activity).path!!)
        assertTrue(photo.exists())
        assertEquals(activity.cacheDir, photo.parentFile)

        activity = launch(camera = true).get()
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        // Idling the main looper runs the work the key press queued before the icon is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.ic_done_black_24dp, fab(activity).drawable.resId())
    }

    @Test
    fun photosPageReturnsTheChosenImage() {
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        fun choose(activity: Activity): Uri {
            activity.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
            // Before any tap, the photos page keeps the button disabled.
            assertFalse(fab(activity).isEnabled)
            val grid = activity.findViewById<GridView>(R.id.grid)
            grid.performItemClick(grid.getChildAt(1), 1, 0)
            assertTrue(fab(activity).isEnabled)
            fab(activity).performClick()
            return resultUri(activity)
        }
        // Newest first: the older image is shown second.
        val older = app.contentResolver.insert(images, ContentValues())
        app.contentResolver.insert(images, ContentValues())
        val controller = launch(camera = true)
        assertEquals(older, choose(controller.get()))
        // After recreate, the new page has no choice, so the button is locked again and a fresh
        // tap is needed.
        assertEquals(older, choose(controller.recreate().get()))
    }
}
