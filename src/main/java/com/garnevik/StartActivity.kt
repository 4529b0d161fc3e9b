/*
 * Turns a string type key into a navigation action: starting an activity with an explicit Intent,
 * routing by an ARouter path, or posting an EventBus event. The two goToAct overloads share the
 * TYPE_ constants. Keys that need an id go through the three-argument form, and a key that matches
 * no branch does nothing.
 */
package com.garnevik

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.garnevik.activity.RecruitmentAndInvitationLetterActivity
import com.garnevik.activity.SearchActivity
import com.garnevik.activity.eventbus.EVENT_PUSH_GROUP
import com.garnevik.activity.eventbus.MyMessageEvent

import org.greenrobot.eventbus.EventBus

//启动指定的 activity
class StartActivity {
    companion object {
        val TYPE_DAY_SIGN = "day_sign"
        val TYPE_RECRUITMENT = "recruitment"
        val TYPE_INVITE = "invite"
        val TYPE_ALL_GROUP = "all_group"//所有圈子
        val TYPE_CLASSIFY_INFO = "classify_info"//圈子分类信息
        val TYPE_SEARCH_KEYWORD = "search_key_word"//搜索

        val TYPE_H5_ACTIVITY_KEYWORD = "h5_activity_key_word"//h5活动

        @JvmStatic
        fun goToAct(context: Context, type: String) {
            if (type == TYPE_DAY_SIGN) {//每日签到
                Intent()
            } else if (type == TYPE_RECRUITMENT) {//创意风招聘
                // Recruitment and invite open the same activity; they differ only in the Title and
                // Type extras.
                val intent = Intent()
                intent.setClass(context, RecruitmentAndInvitationLetterActivity::class.java)
                intent.putExtra(
                    RecruitmentAndInvitationLetterActivity.Title,
                    "创意风招聘"
                )
                intent.putExtra(
                    RecruitmentAndInvitationLetterActivity.Type,
                    RecruitmentAndInvitationLetterActivity.Recruitment
                )
                context.startActivity(intent)
            } else if (type == TYPE_INVITE) {//邀请函合集
                val intent = Intent()
                intent.setClass(context, RecruitmentAndInvitationLetterActivity::class.java)
                intent.putExtra(
                    RecruitmentAndInvitationLetterActivity.Title,
                    "邀请函合集"
                )
                intent.putExtra(
                    RecruitmentAndInvitationLetterActivity.Type,
                    RecruitmentAndInvitationLetterActivity.InvitationLetter
                )
                context.startActivity(intent)
            } else if (type == TYPE_ALL_GROUP) {//所有圈子
                // The all-group key opens nothing itself. It posts an event tagged
                // EVENT_PUSH_GROUP with empty content on the default bus, and whichever subscriber
                // handles that tag reacts to it.
                val send = MyMessageEvent()
                send!!.tag =
                    EVENT_PUSH_GROUP
                send.content = ""
                EventBus.getDefault().post(send)
            }
        }

        @JvmStatic
        fun goToAct(context: Context, type: String, id: String) {
            if (type == TYPE_CLASSIFY_INFO) {//圈子分类信息
                // Routes by path, so ARouter resolves the target at runtime. The context argument
                // is not passed, and the type extra is fixed at 0.
                ARouter.getInstance().build("/view/group/ClassifyInfo")
                    .withString("class_id", id).withInt("type", 0).navigation()
            } else if (type == TYPE_SEARCH_KEYWORD) {//搜索框
                val intent = Intent()
                intent.setClass(context, SearchActivity::class.java)
                intent.putExtra(SearchActivity.SEARCH_KEY, id)
                context.startActivity(intent)
            }
        }

    }
}
