/*
 * A centered popup that shows a reward amount taken from a SuperDoubleBean. Its button label
 * depends on the entry state and on task progress. The button runs the caller's callback and then
 * dismisses. The close icon resets ActiveConfig and dismisses. The underlined download text saves
 * an image from the bean's customerServiceUrl to the gallery.
 */
package com.velvarix.xibaolai.advert.popup

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.velvarix.xibaolai.R
import com.velvarix.xibaolai.bean.ActiveConfig
import com.velvarix.xibaolai.bean.SuperDoubleBean
import com.velvarix.xibaolai.utils.ImageSaver
import com.velvarix.xibaolai.utils.extension.orDefault

class MissionRewardsPopup(
    activity: Activity,
    superDoubleBean: SuperDoubleBean,
    val onClickListener: () -> Unit
) :
    CenterPopupView(activity) {
    var activity: Activity = activity
    var superDoubleBean = superDoubleBean
    var goldBean = ""
    private var operationTip = "操作步骤：1.点击下面按钮观看视频，下载视频里的App并使用15秒，即可获得x100倍元宝奖励"
    private var rootView: LinearLayout? = null

    override fun onCreate() {
        super.onCreate()
        rootView = findViewById(R.id.root_view)
        rootView?.findViewById<TextView>(R.id.btTitle)
            ?.setText(if (superDoubleBean.state == SuperDoubleManger.EnterState.HOME_BUBBLE_SUPER) "开心收下" else "已完成，去提现")
        // The amount is goldBeans parsed as an Int, using 1 when it is null or not numeric,
        // multiplied by multiple through orDefault. For example, "20" with a multiple of 5 shows
        // 100.
        rootView?.findViewById<TextView>(R.id.tvNum2)?.text =
            (superDoubleBean.goldBeans?.toIntOrNull()
                .orDefault(1) * superDoubleBean.multiple.orDefault()).toString()
        // Stores the same product as a string, so it can be read after onCreate.
        goldBean =
            (superDoubleBean.goldBeans?.toIntOrNull()
                .orDefault(1) * superDoubleBean.multiple.orDefault()).toString()

        // This replaces the label set above. The home-bubble state always wins. Otherwise the
        // finish label shows on the last task: task_total 5 and task_count 4 give 5-4-1 = 0. Any
        // other count shows progress, so task_count 2 of 5 gives "(3/5)".
        if (superDoubleBean.state == SuperDoubleManger.EnterState.HOME_BUBBLE_SUPER) {
            rootView?.findViewById<TextView>(R.id.btTitle)?.text = "开心收下"
        } else if (superDoubleBean.task_total - superDoubleBean.task_count - 1 == 0) {
            rootView?.findViewById<TextView>(R.id.btTitle)?.text = "已完成，去提现"
        } else {
            rootView?.findViewById<TextView>(R.id.btTitle)?.text =
                "继续完成(${superDoubleBean.task_count + 1}/${superDoubleBean.task_total})"
        }

        rootView?.findViewById<TextView>(R.id.btTitle)?.setOnClickListener {
            this.onClickListener.invoke()
            dismiss()
        }

        rootView?.findViewById<ImageView>(R.id.img_close)?.setOnClickListener {
            ActiveConfig.reset()
            dismiss()
        }

        // Wraps the view's current text in <u> through Html.fromHtml, which underlines it.
        rootView?.findViewById<TextView>(R.id.tv_download_img)
            ?.setText(Html.fromHtml("<u>${findViewById<TextView>(R.id.tv_download_img).text}</u>"))
//客服二维码
        rootView?.findViewById<TextView>(R.id.tv_download_img)
            ?.setOnClickListener(CustomerServiceClickListener())

    }

    override fun getImplLayoutId(): Int {
        return R.layout.mission_rewards_popup
    }

    private inner class CustomerServiceClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val url = superDoubleBean.customerServiceUrl
            // A null or empty URL makes the click do nothing.
            if (url.isNullOrEmpty()) {
                return
            }
            ImageSaver.saveImage(context, url)
            // The callback form passes the loaded bitmap to saveBitmap only when it is non-null.
            ImageSaver.saveImage(context, url) { bitmap ->
                if (bitmap != null) {
                    ImageSaver.saveBitmap(
                        context, bitmap, "已将客服二维码保存到本地相册"
                    )
                }
            }
        }
    }

}
