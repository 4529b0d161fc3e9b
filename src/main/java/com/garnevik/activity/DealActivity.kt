/*
 * Shows an about screen with the app's version name and rows that each open MainActivity, passing
 * a page address and a title as extras. Repeated taps on the version text are tracked in mHits;
 * five taps within two seconds show the device OAID in a toast.
 */
package com.garnevik.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.garnevik.MainActivity
import com.garnevik.R
import com.garnevik.common.base.BaseActivity
import kotlinx.android.synthetic.main.activity_deal.*

class DealActivity : BaseActivity() {

    override fun getLayoutId()=R.layout.activity_deal

    override fun initView() {

    }

    override fun initData() {
        tv_version.text = "版本号：V"+getAppVersionName()
        setStatusBarColor(resources.getColor(R.color.white))


        iv_return.setOnClickListener {
            finish()
        }
        rl_one.setOnClickListener {
            val intent: Intent = Intent(this, MainActivity::class.java)
            intent.putExtra("url","https://docs.example/page/23")
            intent.putExtra("title","用户协议")
            startActivity(intent)
        }
        rl_two.setOnClickListener {
            val intent: Intent = Intent(this, MainActivity::class.java)
            intent.putExtra("url","https://docs.example/page/24")
            intent.putExtra("title","隐私政策")
            startActivity(intent)
        }
        rl_three.setOnClickListener {
            val intent: Intent = Intent(this, MainActivity::class.java)
            intent.putExtra("url","https://docs.example/page/32")
            intent.putExtra("title","儿童个人信息保护规则及监护人须知")
            startActivity(intent)
        }
        rl_photo.setOnClickListener {
            val intent: Intent = Intent(this, MainActivity::class.java)
            intent.putExtra("url","https://docs.example/page/user-agreement-page")
            intent.putExtra("title","证照信息")
            startActivity(intent)
        }
        tv_version.setOnClickListener {

            // mHits is a sliding window of the last COUNTS tap times: each tap shifts it left and
            // stores the new time last, so mHits[0] holds the tap made COUNTS-1 taps earlier. With
            // taps at 1000, 1400, 1900, 2300 and 2800 ms, mHits[0] is 1000, which is at least 2800
            // - 2000 = 800, so the toast shows.
            System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
            //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于DURATION，即连续5次点击
            mHits[mHits.size - 1] = SystemClock.uptimeMillis()
            if (mHits[0] >= SystemClock.uptimeMillis() - DURATION) {



                val oaid = DeviceIdentifier.getOAID(this)

                val toast =
                     Toast.makeText(applicationContext, oaid, Toast.LENGTH_LONG)
                toast.show()
            }

        }
    }
    var  COUNTS:Int = 5
    var  DURATION:Long = (1000 * 2).toLong()
    // The array is sized from COUNTS when the activity is constructed; changing COUNTS later does
    // not resize it.
    var  mHits: LongArray = LongArray(COUNTS)


    // Returns null if the package lookup throws; the error is only logged.
    fun getAppVersionName(): String? {
        var versionName: String? = null
        try {
            val pm: PackageManager = this.packageManager
            val pi: PackageInfo = pm.getPackageInfo(packageName, 0)
            versionName = pi.versionName
        } catch (e: Exception) {
            Log.e("VersionInfo", "Exception", e)
        }
        return versionName
    }
}
