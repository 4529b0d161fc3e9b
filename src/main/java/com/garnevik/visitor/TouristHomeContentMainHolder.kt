/*
 * Binds one recommendation row of the tourist home list: a title, a horizontal strip of pictures
 * and a "more" link. setData keeps the bean's albumRecommend and passes it to showUI. showUI
 * attaches a new layout manager and TouristHomeMainPicAdapter on each bind and fills the adapter
 * from the album's detail list. A tap on tv_more goes straight to the shared callBack.
 */
package com.garnevik.visitor

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.base.BaseViewHolder
import com.garnevik.common.entity.AlbumRecommend
import com.garnevik.common.newNetWork.bean.LocalSceneFatherBean
import com.garnevik.common.utils.OnclickCallBack
import com.garnevik.common.view.BetterRecyclerView

class TouristHomeContentMainHolder(activity: Activity, itemView: View,var callBack: OnclickCallBack) :
    BaseViewHolder(activity, itemView), View.OnClickListener{


    lateinit var albumRecommend: AlbumRecommend
    var mactivity=activity
    var home_main_pic_recycle:BetterRecyclerView
    var title_recommend:TextView
    var tv_more:TextView

    /**
     * 初始化View
     */
    init {
        home_main_pic_recycle=itemView.findViewById(R.id.home_main_pic_recycle)
        title_recommend=itemView.findViewById(R.id.title_recommend)
        tv_more=itemView.findViewById(R.id.tv_more)
        tv_more.setOnClickListener(this)
    }

    /**
     * The object must be a LocalSceneFatherBean, because any other type, or null, makes the cast
     * below throw.
     */
    override fun setData(obj: Any?) {
        super.setData(obj)
        val bean=obj as LocalSceneFatherBean
        albumRecommend = bean.albumRecommend

        showUI(albumRecommend)
    }

    private fun showUI(albumRecommend: AlbumRecommend) {
        title_recommend.text=albumRecommend.title
        val manager=LinearLayoutManager(mactivity)
        manager.orientation= LinearLayoutManager.HORIZONTAL
        home_main_pic_recycle.layoutManager=manager
        // Because a new adapter is made on each bind, a recycled holder never shows the previous
        // row's pictures, even when detail is empty. The activity must be a BaseActivity, or this
        // cast throws.
        var adapter=mactivity?.let { TouristHomeMainPicAdapter(it as BaseActivity, callBack) }
        home_main_pic_recycle.adapter=adapter
        var data=albumRecommend.detail
        if(data.isNullOrEmpty()){

        }else{
            adapter?.setTabData(data.toMutableList())
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.tv_more->{
                callBack.onItemClick("0")
            }
        }
    }
}
