/*
 * Hosts a single H5Fragment in the layout's container. The fragment loads the URL from the
 * EXTRA_URL intent extra, or a fixed fallback when the extra is missing.
 */
package com.velvarix.xibaolai.advert

import com.meis.base.mei.base.BaseActivity
import com.meis.base.mei.utils.StatusBarUtils
import com.velvarix.xibaolai.R
import com.velvarix.xibaolai.utils.extension.orDefault

class H5Activity : BaseActivity() {
    companion object {
        var EXTRA_URL = "load_url"
    }

    override fun initStatusBar() {
        StatusBarUtils.setStatusBarMode(this, true)
    }

    var url = ""
    override fun initView() {
        url = intent.getStringExtra(EXTRA_URL).orDefault("http://www.baidu.com")
        // Adds the fragment only when none exists yet, for example after the activity is
        // recreated, so two are never stacked.
        if (findFragment(H5Fragment::class.java) == null) {
            loadRootFragment(R.id.fl_container, H5Fragment.newInstance(url))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.comm_transparent_fl
    }
}
