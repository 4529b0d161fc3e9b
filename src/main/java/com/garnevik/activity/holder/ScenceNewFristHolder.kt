package com.garnevik.activity.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.activity.RecommendClassificationActivity
import com.garnevik.activity.SingleClassificationScencesActivity
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.newNetWork.bean.SceneRec
import com.garnevik.common.utils.setImageRound

/**
 * Binds a row of nine scene entries. The first three are shown as rounded images with titles, and
 * the next six as plain title texts. Each of those nine views sends its clicks to this holder's
 * onClick, which opens a screen for the matching entry.
 */
class ScenceNewFristHolder(activity: Activity, itemView: View) :
    BaseViewHolder(activity, itemView), View.OnClickListener {

    /**
     * Assigned once in init and passed to setImageRound and BuryUtils for image loading and the
     * click event.
     */
    var mactivity: Activity
    lateinit var img_bg: ImageView
    lateinit var img_bg1: ImageView
    lateinit var img_bg2: ImageView
    lateinit var tv_small_title: TextView
    lateinit var tv_small_title1: TextView
    lateinit var tv_small_title2: TextView
    lateinit var tv_small_content: TextView
    lateinit var tv_small_content1: TextView
    lateinit var tv_small_content2: TextView
    lateinit var tv4: TextView
    lateinit var tv5: TextView
    lateinit var tv6: TextView
    lateinit var tv7: TextView
    lateinit var tv8: TextView
    lateinit var tv9: TextView
    /**
     * Set only by setData; onClick reads it by slot position, so setData must run before any of
     * the views can be tapped or the lateinit access throws.
     */
    lateinit var data: List<SceneRec>

    init {
        mactivity = activity
        img_bg = itemView.findViewById(R.id.img_bg)
        img_bg1 = itemView.findViewById(R.id.img_bg1)
        img_bg2 = itemView.findViewById(R.id.img_bg2)
        tv_small_title = itemView.findViewById(R.id.tv_small_title)
        tv_small_title1 = itemView.findViewById(R.id.tv_small_title1)
        tv_small_title2 = itemView.findViewById(R.id.tv_small_title2)
        tv_small_content = itemView.findViewById(R.id.tv_small_content)
        tv_small_content1 = itemView.findViewById(R.id.tv_small_content1)
        tv_small_content2 = itemView.findViewById(R.id.tv_small_content2)
        tv4 = itemView.findViewById(R.id.tv4)
        tv5 = itemView.findViewById(R.id.tv5)
        tv6 = itemView.findViewById(R.id.tv6)
        tv7 = itemView.findViewById(R.id.tv7)
        tv8 = itemView.findViewById(R.id.tv8)
        tv9 = itemView.findViewById(R.id.tv9)
        // Image slots 0 to 2 and text slots 3 to 8 all share this one listener, and onClick tells
        // them apart by view id.
        img_bg.setOnClickListener(this)
        img_bg1.setOnClickListener(this)
        img_bg2.setOnClickListener(this)
        tv4.setOnClickListener(this)
        tv5.setOnClickListener(this)
        tv6.setOnClickListener(this)
        tv7.setOnClickListener(this)
        tv8.setOnClickListener(this)
        tv9.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        // Unchecked cast: a non-list obj throws here, outside the try in showUI, while the element
        // type is only checked when showUI first reads a field of an entry.
        data = obj as List<SceneRec>
        showUI(data)
    }

    /**
     * Fills the views strictly in order from index 0 to 8. With fewer than nine entries, the first
     * get() past the end throws and the catch swallows it, so the earlier slots show the new data
     * and the later ones keep whatever they showed before. An empty list leaves every view
     * untouched.
     */
    private fun showUI(collects: List<SceneRec>) {
        try {
            var bean =collects.get(0)
            setImageRound(
                img_bg,
                mactivity,
                bean.img,
                5
            )
            tv_small_title.setText(bean.title)
            // The subtitle views are hidden for all three image slots, and their text is never
            // set.
            tv_small_content.visibility = View.GONE
            bean =collects.get(1)
            setImageRound(
                img_bg1,
                mactivity,
                bean.img
            )
            tv_small_title1.setText(bean.title)
            tv_small_content1.visibility = View.GONE
            bean =collects.get(2)
            setImageRound(
                img_bg2,
                mactivity,
                bean.img,
                5
            )
            tv_small_title2.setText(bean.title)
            tv_small_content2.visibility = View.GONE
            tv4.setText(collects.get(3).title)
            tv5.setText(collects.get(4).title)
            tv6.setText(collects.get(5).title)
            tv7.setText(collects.get(6).title)
            tv8.setText(collects.get(7).title)
            tv9.setText(collects.get(8).title)
        } catch (e: Exception) {
        }
    }

    override fun onClick(v: View?) {
        // Recorded on each click, before the entry and destination are chosen.
        BuryUtils.getInstance(mactivity).setBury("2679");
        // xcxLink is comma separated: index 2 holds the class id ("null" if none), index 3 the scene id
        when (v?.id) {
            // Example: xcxLink "a,b,null,42" splits into four parts and part 2 is "null", so
            // SingleClassificationScencesActivity opens with "42". With "a,b,7,42"
            // RecommendClassificationActivity opens instead, with the entry's sid, index 0 and
            // class id "7". A link with fewer than three parts throws here, and nothing catches
            // it.
            R.id.img_bg -> {
                var list = data[0].xcxLink.split(",")
                if (list[2] == "null") {
                    ToSingleClassificationScencesActivity(list[3])
                } else {
                    // The index passed is the slot position, from 0 for this image through 8 for
                    // tv9, matching the entry's index in data.
                    ToRecommendClassificationActivity(data[0].sid, 0, list[2])
                }
            }
            R.id.img_bg1 -> {
                var list = data[1].xcxLink.split(",")
                if (list[2] == "null") {
                    ToSingleClassificationScencesActivity(list[3])
                } else {
                    ToRecommendClassificationActivity(data[1].sid, 1, list[2])
                }
            }
            R.id.img_bg2 -> {
                var list = data[2].xcxLink.split(",")
                if (list[2] == "null") {
                    ToSingleClassificationScencesActivity(list[3])
                } else {
                    ToRecommendClassificationActivity(data[2].sid, 2, list[2])
                }
            }
            // Text slots follow the same rule as the images, using entries 3 to 8 of data.
            R.id.tv4 -> {
                var list = data[3].xcxLink.split(",")
                if (list[2] == "null") {
                    ToSingleClassificationScencesActivity(list[3])
                } else {
                    ToRecommendClassificationActivity(data[3].sid, 3, list[2])
                }
            }
            R.id.tv5 -> {
                var list = data[4].xcxLink.split(",")
                if (list[2] == "null") {
                    ToSingleClassificationScencesActivity(list[3])
                } else {
                    ToRecommendClassificationActivity(data[4].sid, 4, list[2])
                }
            }
            R.id.tv6 -> {
                var list = data[5].xcxLink.split(",")
                if (list[2] == "null") {
                    ToSingleClassificationScencesActivity(list[3])
                } else {
                    ToRecommendClassificationActivity(data[5].sid, 5, list[2])
                }
            }
            R.id.tv7 -> {
                var list = data[6].xcxLink.split(",")
                if (list[2] == "null") {
                    ToSingleClassificationScencesActivity(list[3])
                } else {
                    ToRecommendClassificationActivity(data[6].sid, 6, list[2])
                }
            }
            R.id.tv8 -> {
                var list = data[7].xcxLink.split(",")
                if (list[2] == "null") {
                    ToSingleClassificationScencesActivity(list[3])
                } else {
                    ToRecommendClassificationActivity(data[7].sid, 7, list[2])
                }
            }
            R.id.tv9 -> {
                var list=data[8].xcxLink.split(",")
                if (list[2] == "null") {
                    ToSingleClassificationScencesActivity(list[3])
                } else{
                    ToRecommendClassificationActivity(data[8].sid, 8, list[2])
                }
            }
        }
    }

    /**
     * Passes only the scene id taken from part 3 of the link; the entry's sid and slot index are
     * not sent.
     */
    private fun ToSingleClassificationScencesActivity(id: String) {
        var intent = Intent()
        activity?.let { intent.setClass(it, SingleClassificationScencesActivity::class.java) }
        intent.putExtra(SingleClassificationScencesActivity.ID, id)
        getActivity().startActivity(intent)
    }

    /**
     * Carries the entry's sid, its slot position and the class id from part 2 of the link as three
     * extras under the target activity's keys.
     */
    private fun ToRecommendClassificationActivity(id: String, index: Int, classid: String) {
        var intent = Intent()
        activity?.let { intent.setClass(it, RecommendClassificationActivity::class.java) }
        intent.putExtra(RecommendClassificationActivity.ID, id)
        intent.putExtra(RecommendClassificationActivity.INDEX, index)
        intent.putExtra(RecommendClassificationActivity.ClASSID, classid)
        getActivity().startActivity(intent)
    }
}
