/*
 * Lets the user pick or capture an image on a camera page and a gallery page in a pager, then
 * returns the image's Uri string as the activity result. onCreate builds the pager in
 * setupViewPager, links the tab strip to it, and then sets the tab icons. setupTabIcons reads
 * pageOffset, so setupViewPager must run before it. Fragments are wired back to this activity in
 * onAttachFragment and report through onImageSelected, setFabLocked and setFabDoneMode. The
 * floating button's icon and enabled state follow fabDoneMode, fabLocked and the current page, and
 * its taps go to the fragment on the current page.
 */
package com.bellanix.face.age.recognition.presentation.pickerModule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import base.BaseFragment
import camera.CameraFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.bellanix.face.age.recognition.R
import com.bellanix.face.age.recognition.presentation.pickerModule.gallery.utils.AnimationlessViewpager
import gallery.FabLockListener
import gallery.GalleryFragment
import picker.FabClickHandler
import picker.FabModeListener
import picker.ImageSelectedListener

class PickerActivity :
    AppCompatActivity(),
    FabLockListener,
    ImageSelectedListener,
    FabModeListener {
    private lateinit var viewPagerAdapter: ViewPagerAdapter
    private lateinit var uriString: String
    /**
     * When true, going back to page 0 keeps the done icon instead of the camera icon. It is set
     * only through setFabDoneMode.
     */
    private var fabDoneMode = false
    /**
     * Mirrors the button's disabled state. onPageSelected reads it to disable the button again on
     * any page other than 0.
     */
    private var fabLocked = false
    // 1 when there is no camera page: the only tab's icons are then the photo icons.
    private var pageOffset = 0
    /**
     * Holds the unselected icon for each tab position, filled by setupTabIcons and restored by the
     * tab listener when a tab is unselected. With a camera it holds [camera, photo]; without one
     * it holds [photo, photo].
     */
    val tabIconList = ArrayList<Int>()

    private val unselectedIcons = intArrayOf(
        R.drawable.ic_camera_unselected,
        R.drawable.ic_photo_unselected
    )

    private val selectedIcons = intArrayOf(
        R.drawable.ic_camera_selected,
        R.drawable.ic_photo_selected
    )

    /**
     * With resume-only-current behavior, only the visible page's fragment is resumed.
     */
    inner class ViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(
        manager,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        // Holds the instances the pager actually shows, keyed by position. After state restoration
        // the pager may reattach saved fragments rather than those in fragmentList, so button taps
        // are looked up here.
        private var fragmentsByPosition = SparseArray<Fragment>()
        private val fragmentList = ArrayList<BaseFragment>()
        private val titles = ArrayList<String>()
        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            fragmentsByPosition.put(position, fragment)
            return fragment
        }

        // Removing the entry keeps getCurrentFragment from reaching a fragment the pager has
        // destroyed.
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            fragmentsByPosition.remove(position)
            super.destroyItem(container, position, `object`)
        }

        // With no titles, the tabs show only the icons set in setupTabIcons.
        override fun getPageTitle(position: Int): CharSequence? {
            return null
        }

        fun addFragment(fragment: BaseFragment, title: String) {
            fragmentList.add(fragment)
            titles.add(title)
        }

        // Position i must hold an instantiated fragment that implements FabClickHandler; otherwise
        // the cast throws.
        fun getCurrentFragment(i: Int): FabClickHandler {
            return fragmentsByPosition[i] as FabClickHandler
        }
    }

    private fun setupViewPager(viewPager: ViewPager) {
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        // Without a camera the gallery is the only page, so its tab takes the photo icons and the
        // button the done icon; the page listener is never called.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            viewPagerAdapter.addFragment(CameraFragment(), "CAMERA")
        } else {
            pageOffset = 1
            findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_done_black_24dp)
        }
        // The gallery is page 1 when there is a camera and page 0 when there is none.
        viewPagerAdapter.addFragment(GalleryFragment(), "PHOTOS")
        viewPager.adapter = viewPagerAdapter
        viewPagerAdapter.notifyDataSetChanged()
        viewPager.currentItem = 0
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // The button is enabled first and disabled again only on pages other than 0, so the
            // lock applies away from page 0 and never on it.
            override fun onPageSelected(position: Int) {
                findViewById<FloatingActionButton>(R.id.fab).isEnabled = true
                if (position == 0) {
                    if (!isFabDoneMode()) {
                        findViewById<FloatingActionButton>(R.id.fab).setImageResource(
                            R.drawable.ic_camera_iris
                        )
                    }
                } else {
                    findViewById<FloatingActionButton>(R.id.fab).setImageResource(
                        R.drawable.ic_done_black_24dp
                    )
                    if (isFabLocked()) {
                        findViewById<FloatingActionButton>(R.id.fab).isEnabled =
                            false
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun setupTabIcons() {
        // Example: with a camera, pageOffset is 0 and tab 0 gets the unselected camera icon.
        // Without one, pageOffset is 1 and tab 0 gets the unselected photo icon. The second entry
        // is used only when a second tab exists.
        tabIconList.add(unselectedIcons[pageOffset])
        tabIconList.add(unselectedIcons[1])
        if (findViewById<TabLayout>(R.id.tabs).getTabAt(0) != null) {
            findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.setIcon(
                tabIconList[0]
            )
        }
        if (findViewById<TabLayout>(R.id.tabs).getTabAt(1) != null) {
            findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.setIcon(
                tabIconList[1]
            )
        }
        // Each tab gets the tab_icon custom layout after its icon has been set.
        for (i in 0 until findViewById<TabLayout>(R.id.tabs).tabCount) {
            findViewById<TabLayout>(R.id.tabs).getTabAt(i)?.setCustomView(R.layout.tab_icon)
        }
    }

    override fun setFabLocked(locked: Boolean) {
        fabLocked = locked
        // The button is enabled exactly when the picker is not locked.
        findViewById<FloatingActionButton>(R.id.fab).isEnabled = !fabLocked
    }

    override fun onImageSelected(uri: Uri?) {
        // A null Uri still finishes with RESULT_OK and puts an empty string under imageUriKey.
        uriString = uri?.toString() ?: ""

        val intent = Intent()
        intent.putExtra(imageUriKey, uriString)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun setFabDoneMode(fabDone: Boolean) {
        if (fabDone) {
            fabDoneMode = true
            findViewById<FloatingActionButton>(R.id.fab).setImageResource(
                R.drawable.ic_done_black_24dp
            )
        } else {
            fabDoneMode = false
            findViewById<FloatingActionButton>(R.id.fab).setImageResource(
                R.drawable.ic_camera_iris
            )
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Both page types get this activity as their image and button listener, so a selection
        // from either page ends in onImageSelected. This also runs for fragments that attach again
        // after the activity is recreated.
        if (fragment is GalleryFragment) {
            fragment.setOnImageSelectedListener(this)
            fragment.setFabClickListener(this)
        } else if (fragment is CameraFragment) {
            fragment.setOnImageSelectedListener(this)
            fragment.setFabClickListener(this)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picker)

        intent.getIntExtra("REQUEST_RESULT_CODE", 0)
        val viewpager = findViewById<AnimationlessViewpager>(R.id.viewpager)
        setupViewPager(viewpager)
        // Linking rebuilds the tab strip with one tab per page, so tab icons can only be set after
        // this call.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(
            findViewById<AnimationlessViewpager>(R.id.viewpager)
        )
        setupTabIcons()
        // Tab 0 starts out selected; pageOffset decides whether it shows the camera icon or the
        // photo icon.
        if (findViewById<TabLayout>(R.id.tabs).getTabAt(0) != null) {
            findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.setIcon(
                selectedIcons[pageOffset]
            )
        }
        findViewById<TabLayout>(R.id.tabs).setOnTabSelectedListener(
            object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        // The selected icon is chosen by the tab's position.
                        tab.setIcon(selectedIcons[tab.position])
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        tab.setIcon(tabIconList[tab.position])
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            }
        )
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { view -> onFabClick(view) }
    }

    // Volume-down presses are forwarded to listeners as a local broadcast.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the key, so the default volume change does not happen.
        return if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            val intent = Intent("key_event_action")
            intent.putExtra("key_event_extra", keyCode)
            LocalBroadcastManager.getInstance(
                this
            ).sendBroadcast(intent)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun onFabClick(view: View) {
        // The current pager position indexes the attached fragments, so the pages must be added in
        // the same order as the pager shows them.
        viewPagerAdapter.getCurrentFragment(findViewById<AnimationlessViewpager>(R.id.viewpager).currentItem).onFabClick()
    }

    fun isFabLocked(): Boolean {
        return fabLocked
    }

    fun isFabDoneMode(): Boolean {
        return fabDoneMode
    }

    companion object {
        /**
         * The extra key under which onImageSelected puts the Uri string. Callers can read it, but
         * only this class can set it.
         */
        var imageUriKey: String = "image_uri"
            private set

        /**
         * Only the target class is set. The picked image comes back through the result that
         * onImageSelected sets.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PickerActivity::class.java)
        }
    }
}
