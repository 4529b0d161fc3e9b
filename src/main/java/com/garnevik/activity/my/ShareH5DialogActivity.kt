/*
 * Shows a bottom-anchored, dialog-style screen for sharing a web link in one of two modes: as a
 * card built from a title, content and image URL, or as a QR code that encodes the share URL.
 * initView reads the intent extras and wires the click listeners. initData then renders the QR
 * bitmap from mUrl and fills the editor, so it relies on initView having run first. The isQrShare
 * flag, set by the tab clicks, decides what each platform button does: in card mode it checks the
 * edited text with the server before sharing the card; in QR mode it writes the bitmap to a file
 * and shares that path. Storage permission requests come back through onRequestPermissionsResult,
 * told apart by request code, and both back press and the OK button close the screen through
 * setFinishMethod.
 */
package com.garnevik.activity.my

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.utils.TextUtils
import com.garnevik.BuryUtils
import com.garnevik.R
import com.garnevik.bean.NoDataBeanNew
import com.garnevik.common.base.BaseActivity
import com.garnevik.common.dialog.ShowDialog
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.utils.DensityUtils
import com.garnevik.common.utils.FileUtil
import com.garnevik.common.utils.ThridShareUtils
import com.garnevik.common.utils.ToastUtil
import com.garnevik.common.utils.ZXingUtils
import com.garnevik.common.view.H5EditView
import com.garnevik.netApi.ApiNewMethods

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ShareH5DialogActivity : BaseActivity(), View.OnClickListener {

    /**
     * False means card mode and true means QR mode; the tab clicks in onClick set it, and every
     * platform branch reads it to choose its path.
     */
    private var isQrShare = false
    /**
     * Holds the QR share target before the permission check, so shareMethod2 still knows it when
     * it resumes from onRequestPermissionsResult; 1 to 3 select WeChat friend, moments and QQ, and
     * any other value falls to the QQ zone branch.
     */
    private var shareType = 0
    private var mSaveFile: File? = null
    private var mTitle: String = ""
    private var mImgUrl: String = ""
    private var mImgPath: String = ""
    private var mContent: String = ""
    private var mTemId: String = "0"
    /**
     * Fallback used only when the launching intent carries no non-empty "shareUrl"; the same value
     * is encoded in the QR code, copied by the link button and passed as the card link.
     */
    private var mUrl: String = "www.baidu.com"

    override fun getLayoutId(): Int {
        return R.layout.activity_share_h5_dialog
    }

    /**
     * Assigned only in initData; the save and QR share paths read it, so reaching them before
     * initData would throw UninitializedPropertyAccessException.
     */
    private lateinit var mQrImage:Bitmap


    override fun initData() {
        // 200dp converted to pixels, so the QR code is the same physical size on every screen; at
        // a density factor of 3 it is a 600 by 600 pixel bitmap.
        val widthPixel = DensityUtils.dp2px(this, 200f)
        Log.e("devlog","loadUrl:"+mUrl)

        //二维码展示
        mQrImage = ZXingUtils.createQRImage(mUrl, widthPixel, widthPixel);
        val ivQr = findViewById<ImageView>(R.id.iv_qr)
        ivQr.setImageBitmap(mQrImage)

        // The editor holds editable copies of the fields; the card share branches read their text
        // back from this view, so the user's edits are what get checked and shared.
        findViewById<H5EditView>(R.id.et_view).title = mTitle

        findViewById<H5EditView>(R.id.et_view).content = mContent
        Log.e("devlog", "图片地址:" + mImgUrl)
        findViewById<H5EditView>(R.id.et_view).imgUrl = mImgUrl


    }


    /**
     * Stretches the window to full width and content height, anchors it to the bottom, and
     * disables finish-on-outside-touch, so a tap outside cannot close the screen without the
     * confirmation in setFinishMethod.
     */
    protected fun setDialogBottom() {
        //获取当前Activity所在的窗体
        val dialogWindow = this.window
        //获取窗口对话框当前的参数值
        val p = dialogWindow!!.attributes
        //设置宽度
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        //设置高度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.setGravity(Gravity.BOTTOM)
        // Changing the LayoutParams object alone does not resize the window; it takes effect only
        // once it is assigned back to the window.
        dialogWindow.attributes = p
        //点击外边不消失
        this.setFinishOnTouchOutside(false)
    }

    override fun initView() {
        // Window sizing runs before any extras are read or listeners are attached.
        setDialogBottom()

        val intent = intent

        // Each extra replaces its field's default only when the interpolated string is non-empty;
        // otherwise the default declared on the field stays.
        if (!TextUtils.isEmpty("${intent.getStringExtra("imgUrl")}")) {
            mImgUrl = "${intent.getStringExtra("imgUrl")}"
        }
        if (!TextUtils.isEmpty("${intent.getStringExtra("title")}")) {
            mTitle = "${intent.getStringExtra("title")}"
        }
        if (!TextUtils.isEmpty("${intent.getStringExtra("content")}")) {
            mContent = "${intent.getStringExtra("content")}"
        }
        if (!TextUtils.isEmpty("${intent.getStringExtra("temId")}")) {
            mTemId = "${intent.getStringExtra("temId")}"
        }
        if (!TextUtils.isEmpty("${intent.getStringExtra("shareUrl")}")) {
            mUrl = "${intent.getStringExtra("shareUrl")}"
        }
        // Listeners are attached here, in initView, before initData fills the views.
        initEvent()
        // Records a fixed event code through BuryUtils each time the screen opens.
        BuryUtils.getInstance(this).setBury("3653")
    }

    private fun initEvent() {
        //常规分享
        findViewById<RelativeLayout>(R.id.rl_changgui_share)
            .setOnClickListener(this)
        //二维码分享
        findViewById<RelativeLayout>(R.id.rl_qr_share)
            .setOnClickListener(this)
        // A second QR tab view that behaves exactly like rl_qr_share.
        findViewById<RelativeLayout>(R.id.rl_qr_share2)
            .setOnClickListener(this)

        //分享
        findViewById<TextView>(R.id.tv_ok)
            .setOnClickListener(this)


        //微信好友 朋友圈 qq 空间 复制连接 保存到相册
        findViewById<RelativeLayout>(R.id.rl_weixin)
            .setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_pengyouquan)
            .setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_qq)
            .setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_kongjian)
            .setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.rl_lianjie)
            .setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_load_qr)
            .setOnClickListener(this)

    }

    /**
     * Back press does not close the screen directly but goes through the same confirmation and
     * result path as the OK button.
     */
    override fun onBackPressed() {
        setFinishMethod()
    }

    /**
     * Dispatches by view id; a null view matches no branch, so nothing happens.
     */
    override fun onClick(p0: View?) {
        when {
            // The tab clicks only change the mode and restyle the views; they share nothing.
            p0?.id == R.id.rl_qr_share -> {
                isQrShare = true
                setSwitchShare()
            }
            p0?.id == R.id.rl_qr_share2 -> {
                isQrShare = true
                setSwitchShare()
            }
            p0?.id == R.id.rl_changgui_share -> {
                isQrShare = false
                setSwitchShare()
            }
            p0?.id == R.id.tv_ok -> {
                setFinishMethod()
            }

            // In QR mode this stores target 1 and goes through the permission-gated file share. In
            // card mode the title must be non-empty, the title and content go to
            // requsetNetMinGanCi, and sharing happens only in doOnNext.
            p0?.id == R.id.rl_weixin -> {
                if (isQrShare) {
                    shareType = 1
                    shareLocalMethod()
                } else {
                    // An empty title stops here with a toast saying the title cannot be empty,
                    // before any network call.
                    if (TextUtils.isEmpty(findViewById<H5EditView>(R.id.et_view).title)) {
                        Toast.makeText(applicationContext, "分享标题不能为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The list holds the title first and then the content; the "" + prefix makes
                    // each entry a String.
                    val words = ArrayList<String>()
                    words.add("" + findViewById<H5EditView>(R.id.et_view).title)
                    words.add("" + findViewById<H5EditView>(R.id.et_view).content)
                    ApiNewMethods.instance.requsetNetMinGanCi(words, object :
                        BaseNewObserver<NoDataBeanNew>(mDisposables) {

                        // mTitle and mContent change only after the server accepts the text, so
                        // setFinishMethod returns the last accepted text, or the intent values if
                        // no check has passed.
                        override fun doOnNext(t: NoDataBeanNew) {
                            Log.e("devlog", "敏感词success")
                            mTitle = findViewById<H5EditView>(R.id.et_view).title
                            mContent = findViewById<H5EditView>(R.id.et_view).content

                            ThridShareUtils.getInstance(this@ShareH5DialogActivity).also {
                                it.regWeiXin()
                                // The WeChat calls take their arguments as URL, title, content,
                                // image URL; the QQ calls further down take title, image URL,
                                // content, URL.
                                it.shareNetImgToWeiXin(mUrl, mTitle, mContent, mImgUrl)
                            }
                        }

                        // On failure the error message is shown as a toast, nothing is shared, and
                        // mTitle and mContent keep their previous values.
                        override fun doOnError(e: Throwable) {
                            Log.e("devlog", "敏感词onError" + e.message)
                            ToastUtil.showTextToast(this@ShareH5DialogActivity, e.message + "")
                        }
                    })
                }
            }
            // Same flow as the WeChat friend branch, but target 2 in QR mode and the moments share
            // call in card mode.
            p0?.id == R.id.rl_pengyouquan -> {
                if (isQrShare) {
                    shareType = 2
                    shareLocalMethod()
                } else {
                    if (TextUtils.isEmpty(findViewById<H5EditView>(R.id.et_view).title)) {
                        Toast.makeText(applicationContext, "分享标题不能为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val words = ArrayList<String>()
                    words.add("" + findViewById<H5EditView>(R.id.et_view).title)
                    words.add("" + findViewById<H5EditView>(R.id.et_view).content)
                    ApiNewMethods.instance.requsetNetMinGanCi(words, object :
                        BaseNewObserver<NoDataBeanNew>(mDisposables) {

                        override fun doOnNext(t: NoDataBeanNew) {
                            Log.e("devlog", "敏感词success")
                            mTitle = findViewById<H5EditView>(R.id.et_view).title
                            mContent = findViewById<H5EditView>(R.id.et_view).content
                            ThridShareUtils.getInstance(this@ShareH5DialogActivity).also {
                                it.regWeiXin()
                                it.shareNetImgToFriendCricle(mUrl, mTitle, mContent, mImgUrl)
                            }
                        }

                        override fun doOnError(e: Throwable) {
                            Log.e("devlog", "敏感词onError" + e.message)
                            ToastUtil.showTextToast(this@ShareH5DialogActivity, e.message + "")
                        }
                    })
                }
            }
            // Same flow with target 3, except it registers QQ rather than WeChat and uses the QQ
            // argument order.
            p0?.id == R.id.rl_qq -> {
                if (isQrShare) {
                    shareType = 3
                    shareLocalMethod()
                } else {
                    if (TextUtils.isEmpty(findViewById<H5EditView>(R.id.et_view).title)) {
                        Toast.makeText(applicationContext, "分享标题不能为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val words = ArrayList<String>()
                    words.add("" + findViewById<H5EditView>(R.id.et_view).title)
                    words.add("" + findViewById<H5EditView>(R.id.et_view).content)
                    ApiNewMethods.instance.requsetNetMinGanCi(words, object :
                        BaseNewObserver<NoDataBeanNew>(mDisposables) {

                        override fun doOnNext(t: NoDataBeanNew) {
                            Log.e("devlog", "敏感词success")
                            mTitle = findViewById<H5EditView>(R.id.et_view).title
                            mContent = findViewById<H5EditView>(R.id.et_view).content
                            ThridShareUtils.getInstance(this@ShareH5DialogActivity).also {
                                it.regQQ()
                                it.shareContentToQQ(mTitle, mImgUrl, mContent, mUrl)
                            }
                        }

                        override fun doOnError(e: Throwable) {
                            Log.e("devlog", "敏感词onError" + e.message)
                            ToastUtil.showTextToast(this@ShareH5DialogActivity, e.message + "")
                        }
                    })
                }
            }
            // QQ zone variant; target 4 in QR mode reaches the final else in shareMethod2.
            p0?.id == R.id.rl_kongjian -> {
                if (isQrShare) {
                    shareType = 4
                    shareLocalMethod()
                } else {
                    if (TextUtils.isEmpty(findViewById<H5EditView>(R.id.et_view).title)) {
                        Toast.makeText(applicationContext, "分享标题不能为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                    val words = ArrayList<String>()
                    words.add("" + findViewById<H5EditView>(R.id.et_view).title)
                    words.add("" + findViewById<H5EditView>(R.id.et_view).content)
                    ApiNewMethods.instance.requsetNetMinGanCi(words, object :
                        BaseNewObserver<NoDataBeanNew>(mDisposables) {

                        override fun doOnNext(t: NoDataBeanNew) {
                            Log.e("devlog", "敏感词success")
                            mTitle = findViewById<H5EditView>(R.id.et_view).title
                            mContent = findViewById<H5EditView>(R.id.et_view).content
                            ThridShareUtils.getInstance(this@ShareH5DialogActivity).also {
                                it.regQQ()
                                it.shareContentToQQkongjian(mTitle, mImgUrl, mContent, mUrl)
                            }
                        }

                        override fun doOnError(e: Throwable) {
                            Log.e("devlog", "敏感词onError" + e.message)
                            ToastUtil.showTextToast(this@ShareH5DialogActivity, e.message + "")
                        }
                    })
                }

            }
            // Copies mUrl, not the edited text, in either mode; any exception is printed and
            // swallowed, so the screen stays open and no toast is shown.
            p0?.id == R.id.rl_lianjie -> {
                try {
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // 将文本内容放到系统剪贴板里。
                    val data = ClipData.newPlainText("data", mUrl)
                    cm.setPrimaryClip(data)
                    Log.e("devlog", "已复制链接")
                    Toast.makeText(applicationContext, "已复制链接", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // This button is visible only in QR mode, as set by setSwitchShare.
            p0?.id == R.id.rl_load_qr -> {
                //保存到相册

                setLoadBitmipMethod()

            }
        }
    }

    /**
     * Shares at once only if both storage permissions are already granted; otherwise it requests
     * them with REQUEST_CODE_2, and the share resumes in onRequestPermissionsResult using the
     * shareType stored before this call.
     */
    private fun shareLocalMethod() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            shareMethod2()
        } else {
            ActivityCompat.requestPermissions(this,
                arrayOf(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                REQUEST_CODE_2
            )
        }
    }

    private fun shareMethod2() {
        // saveImage writes mQrImage to a new PNG and sets mImgPath as a side effect; each branch
        // shares only when this returned true, so a failed write shares nothing and only writes a
        // log line.
        isSave = saveImage(this@ShareH5DialogActivity, mQrImage)

        // In this chain, any shareType other than 1, 2 or 3 takes the final QQ zone branch.
        if (shareType == 1) {
            //分享微信好友二维码
            if (isSave) {
                ThridShareUtils.getInstance(this).also {
                    it.regWeiXin()
                    it.shareLocalPicToWeiXin(mImgPath)
                }
            }
        } else if (shareType == 2) {
            //分享朋友圈二维码
            if (isSave) {
                ThridShareUtils.getInstance(this).also {
                    it.regWeiXin()
                    it.shareLocalPicToFriendCricle(mImgPath)
                }
            }
        } else if (shareType == 3) {
            //分享qq二维码
            if (isSave) {
                ThridShareUtils.getInstance(this).also {
                    it.regQQ()
                    it.shareLocalPicToQQ(mImgPath)
                }
            }
        } else {
            //qq空间二维码
            if (isSave) {
                ThridShareUtils.getInstance(this).also {
                    it.regQQ()
                    it.shareLocalPicToQQKongjian(mImgPath)
                }
            }
        }
    }

    /**
     * Holds the result of the latest saveImage call; it is read only in shareMethod2, right after
     * being set.
     */
    private var isSave = false

    /**
     * REQUEST_CODE belongs to the save-to-gallery flow and REQUEST_CODE_2 to the QR share flow;
     * onRequestPermissionsResult uses them to pick which action to resume.
     */
    private val REQUEST_CODE = 909
    private val REQUEST_CODE_2 = 910


    /**
     * Same permission gate as shareLocalMethod, but it continues with saveBitmapPhoto and uses
     * REQUEST_CODE when it has to ask.
     */
    private fun setLoadBitmipMethod() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            saveBitmapPhoto(mQrImage)
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), REQUEST_CODE
            );
        }
    }

    //保存bitmap图片的第一种方法：//向媒体库插入数据
    fun saveImageToGallery(context: Context, bitmap: Bitmap): Boolean {
        // 首先保存图片
        val picPath = Environment.getExternalStorageDirectory().absolutePath +
                File.separator + "sampleuser"
        // mkdir creates only this last folder level; the storage root above it must already exist.
        val appDir = File(picPath)
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        // The file name is the current time in milliseconds plus ".jpg", so two saves in the same
        // millisecond would target the same file.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(appDir, fileName)
        try {
            val fos = FileOutputStream(file)
            // Writes a JPEG at quality 100; the return value of compress becomes the method's
            // result, and an IOException makes it return false.
            val isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            // 最后通知图库更新
            val uri = Uri.fromFile(file)
            // Asks the media scanner to index the new file so it shows up in gallery apps.
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    uri
                )
            )
            return isSuccess
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    //保存bitmap图片的第二种方法：//存储在相册里
    fun saveBitmapPhoto(bm: Bitmap) {
        try {
            // FileUtil.saveBitmap chooses the folder and this call supplies a PNG name with a
            // millisecond timestamp; a scan broadcast and a toast follow.
            val file = FileUtil.saveBitmap(bm, "PIC_" + System.currentTimeMillis() + ".png")
            this@ShareH5DialogActivity.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(
                        file
                    )
                )
            )
            ToastUtil.showTextToast(this@ShareH5DialogActivity, "已保存二维码到相册")
        } catch (e: Exception) {
            e.printStackTrace()
            // If any step above throws, the bitmap is inserted through MediaStore instead, with a
            // millisecond timestamp as its title and no description, and the same toast is shown.
            MediaStore.Images.Media.insertImage(
                this@ShareH5DialogActivity.contentResolver,
                bm, "" + System.currentTimeMillis(), null
            )
            ToastUtil.showTextToast(this@ShareH5DialogActivity, "已保存二维码到相册")
        }
    }

    /**
     * Writes the same kind of PNG as saveBitmapPhoto but sends no scan broadcast and shows no
     * toast; it returns true only after storing the file path in mImgPath for the share calls.
     */
    fun saveImage(context: Context, bitmap: Bitmap): Boolean {
        try {
            val filePath = FileUtil.saveBitmap(bitmap, "PIC_" + System.currentTimeMillis() + ".png")
            mImgPath = filePath.path
            Log.e("devlog", "图片路径:" + mImgPath)
            return true
        } catch (e: Exception) {
            Log.e("devlog", "图片erro:" + e.message)
            return false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The base class gets the result first, then the request code picks the action to resume.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE) {
            //注意：grantResults只会是以下两种情况，如果请求被取消，则为空。因此判断的时候一定要先判断为空后判断结果。
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveBitmapPhoto(mQrImage)
            }
        } else if (requestCode == REQUEST_CODE_2) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resumes the QR share with the target stored in shareType before the request.
                shareMethod2()
            }
        }
    }


    /**
     * 切换分享的方式
     */
    private fun setSwitchShare() {
        // The two branches mirror each other: the selected tab gets the first colour and bold
        // text, and the other tab gets the second colour and normal text. QR mode hides ll_view1
        // and the editor and shows the save button and QR image; card mode does the reverse. The
        // final state depends only on isQrShare, so repeated calls are harmless.
        if (isQrShare) {
            findViewById<TextView>(R.id.tv_qr_share)!!
                .setTextColor(Color.parseColor("#FFFF4555"))
            findViewById<TextView>(R.id.tv_qr_share)!!
                .typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            findViewById<TextView>(R.id.tv_cahnggui)!!
                .setTextColor(Color.parseColor("#FF8E8E8E"))
            findViewById<TextView>(R.id.tv_cahnggui)!!
                .typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

            findViewById<ImageView>(R.id.iv_changgui_line)!!
                .visibility = View.GONE
            findViewById<ImageView>(R.id.iv_qr_line)!!
                .visibility = View.VISIBLE


            findViewById<LinearLayout>(R.id.ll_view1)!!
                .visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_load_qr)!!
                .visibility = View.VISIBLE
            findViewById<H5EditView>(R.id.et_view)!!
                .visibility = View.GONE
            findViewById<ImageView>(R.id.iv_qr)!!
                .visibility = View.VISIBLE

        } else {
            findViewById<TextView>(R.id.tv_cahnggui)!!
                .setTextColor(Color.parseColor("#FFFF4555"))
            findViewById<TextView>(R.id.tv_cahnggui)!!
                .typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            findViewById<TextView>(R.id.tv_qr_share)!!
                .setTextColor(Color.parseColor("#FF8E8E8E"))
            findViewById<TextView>(R.id.tv_qr_share)!!
                .typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

            findViewById<ImageView>(R.id.iv_changgui_line)!!
                .visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_qr_line)!!
                .visibility = View.GONE


            findViewById<LinearLayout>(R.id.ll_view1)!!
                .visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_load_qr)!!
                .visibility = View.GONE
            findViewById<H5EditView>(R.id.et_view)!!
                .visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_qr)!!
                .visibility = View.GONE

        }
    }

    private fun setFinishMethod() {
        // The result is set and the activity finishes only inside the callback given to
        // ShowDialog.showExitShareApplyDialog, so the screen stays open if that callback never
        // runs.
        ShowDialog.showExitShareApplyDialog(this) {
            val intent = Intent()
            // These hold the last text that passed the server check, or the intent values, rather
            // than whatever is currently in the editor.
            intent.putExtra("title", mTitle)
            intent.putExtra("content", mContent)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
