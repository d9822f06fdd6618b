/*
 * A centered popup that asks the user to open the app named by packageName and use it for fifteen
 * seconds. It builds a two-line message whose wording and highlighted tail differ by entry state,
 * and shows goldBeans times multiple as the reward. The button launches the app when it is
 * installed and shows a toast otherwise. Either way it runs the callback and does not dismiss. The
 * close icon dismisses and resets ActiveConfig.
 */
package com.velvarix.xibaolai.advert.popup

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.AppUtils
import com.lxj.xpopup.core.CenterPopupView
import com.velvarix.xibaolai.R
import com.velvarix.xibaolai.bean.ActiveConfig
import com.velvarix.xibaolai.bean.SuperDoubleBean
import com.velvarix.xibaolai.utils.extension.colorRange
import com.velvarix.xibaolai.utils.extension.orDefault
import com.velvarix.xibaolai.utils.extension.showToast
import com.velvarix.xibaolai.utils.extension.sizeRange

class OpenApp15sPopup(activity: Activity, superDoubleBean: SuperDoubleBean, val onClickListener: () -> Unit) :
    CenterPopupView(activity) {
    var activity: Activity = activity
    var superDoubleBean = superDoubleBean
    var packageName: String? = "com.velvarix.qianshunlu"

    override fun onCreate() {
        super.onCreate()
        // The title is empty when packageName is null or empty. The offsets below then shrink to
        // their base values.
        val title = if (packageName.isNullOrEmpty()) "" else AppUtils.getAppName(packageName)
        // Clears the dialog window's background so that only the popup layout is drawn.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        if (superDoubleBean.state == SuperDoubleManger.EnterState.HOME_BUBBLE_SUPER) {
            findViewById<AppCompatTextView>(R.id.atv_title).text = "离完成只差最后一步了"
            val string = "打开${title}app并使用15秒\n即可完成任务"
            findViewById<TextView>(R.id.tv_title)?.apply {
                // The highlight ranges shift with title.length. With a 3-character title, the
                // first range is 2..8, covering the name, "app" and the next character. The second
                // range is 9..14. The last range reaches back 2 characters from the end and is
                // also enlarged 1.2 times.
                text = string.colorRange(
                    2..5 + title.length,
                    Color.parseColor("#FFFCD95C")
                ).colorRange(
                    6 + title.length..11 + title.length,
                    Color.parseColor("#FFFCD95C")
                ).colorRange(
                    string.length - 2..string.length,
                    Color.parseColor("#FFFCD95C")
                ).sizeRange(
                    string.length - 2..string.length,
                    1.2f
                )
            }

        } else {
            findViewById<AppCompatTextView>(R.id.atv_title).text = "离提现只差最后一步了"
            val string = "打开${title}app" + "并使用15秒\n即可完成提现任务"
            findViewById<TextView>(R.id.tv_title)?.apply {
                text = string.colorRange(
                    2..5 + title.length,
                    Color.parseColor("#FFFCD95C")
                ).colorRange(
                    6 + title.length..11 + title.length,
                    Color.parseColor("#FFFCD95C")
                ).colorRange(
                    string.length - 4..string.length,
                    Color.parseColor("#FFFCD95C")
                ).sizeRange(
                    string.length - 4..string.length,
                    1.2f
                )
            }
        }
        // The reward is goldBeans parsed as an Int, using 1 when it cannot be parsed, times
        // multiple. For example, "30" with a multiple of 2 shows 60.
        findViewById<TextView>(R.id.tvNum2)?.text =
            (superDoubleBean.goldBeans.toIntOrNull().orDefault(1) * superDoubleBean.multiple).toString()

        findViewById<TextView>(R.id.btTitle)?.setOnClickListener {
            // A null or empty package, or an app that is not installed, shows a toast. The
            // callback still runs after either branch.
            if (packageName.isNullOrEmpty() || !AppUtils.isAppInstalled(packageName)) {
                "应用还未安装".showToast()
            } else {
                AppUtils.launchApp(packageName)
            }
            this.onClickListener.invoke()
        }
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            dismiss()
            ActiveConfig.reset()
        }
    }

    /**
     * Returns true only for the four listed type strings. Any other value, including an empty
     * string, gives false.
     */
    fun isRewardType(type: String): Boolean {
        return when (type) {
            "FIRST_GET", "SHARE_VIDEO", "LIKE", "TASK" -> true
            else -> false
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.open_app_15s_popup
    }
}
