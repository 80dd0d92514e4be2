package com.bellanix.face.age.recognition.presentation.pickerModule.gallery.utils

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose page changes jump straight to the page, without the scroll animation.
 */
class AnimationlessViewpager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun setCurrentItem(item: Int) = setCurrentItem(item, false)

    /**
     * Both overloads force false, so even a caller asking for a smooth scroll gets an instant
     * jump.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) = super.setCurrentItem(item, false)
}
