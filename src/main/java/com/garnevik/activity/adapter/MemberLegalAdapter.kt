/*
 * Supplies ViewPager pages that each inflate a single-image layout and pick a fixed image by page
 * position. The page count comes from the size of the string list, but the strings themselves are
 * never read when a page is built. Each page view is added to the pager and also returned as its
 * key object, which isViewFromObject and destroyItem rely on.
 */
package com.garnevik.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.garnevik.R

import java.util.ArrayList

/**
 * des: 协议
 */
class MemberLegalAdapter(var context: Context) : PagerAdapter() {

    var list: MutableList<String> = ArrayList()
        private set

    /**
     * Swaps in the caller's list by reference; getCount reads its size on every call.
     */
    fun setList(datalist: MutableList<String>) {
        list = datalist
    }

    override fun isViewFromObject(view: View, arg1: Any): Boolean {
        return view == arg1
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun instantiateItem(container: View, position: Int): Any {

        val view = LayoutInflater.from(context).inflate(R.layout.member_legal_item_layout, null)

        val image = view.findViewById<View>(R.id.image) as ImageView

        // Positions 6 and 7 share one image; any position above 7 leaves the image as the layout
        // defines it.
        when (position) {

            0 -> image.setImageResource(R.mipmap.ic_member_legal_one)
            1 -> image.setImageResource(R.mipmap.ic_member_legal_three)
            2 -> image.setImageResource(R.mipmap.ic_member_legal_four)
            3 -> image.setImageResource(R.mipmap.ic_member_legal_five)
            4 -> image.setImageResource(R.mipmap.ic_member_legal_six)
            5 -> image.setImageResource(R.mipmap.ic_member_legal_seven)
            6 -> image.setImageResource(R.mipmap.ic_member_legal_eight)
            7 -> image.setImageResource(R.mipmap.ic_member_legal_eight)
        }

        (container as ViewPager).addView(view)

        return view

    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        (container as ViewPager).removeView(`object` as View)
    }
}
