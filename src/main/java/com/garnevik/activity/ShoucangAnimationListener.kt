package com.garnevik.activity

import android.view.View
import com.garnevik.common.utils.toast
import com.garnevik.frags.view.AnimationDrawable

/**
 * Runs when the favourite animation has shown its last frame: the favourite button, disabled
 * while the request and the animation ran, takes taps again.
 */
class ShoucangAnimationListener(private val view: View) : AnimationDrawable.AnimationListener {

    override fun onAnimationEnd() {
        view.isEnabled = true
        toast("收藏成功")
    }
}
