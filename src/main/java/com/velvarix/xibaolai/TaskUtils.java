/*
 * Turns task type strings into display titles and numeric code strings, and hands out advert and
 * key identifiers. resolveTaskCode uses a code from the caller when there is one, and otherwise
 * derives it from the type through mapTaskTypeToCode. The identifier getters return fixed strings.
 * Two of them pick at random from three-entry arrays through ProcessUtils.randomInt.
 */
package com.velvarix.xibaolai;

import android.text.TextUtils;

import com.velvarix.xibaolai.utils.ProcessUtils;

public class TaskUtils {

    /**
     * A non-empty taskCode always wins. Only a null or empty taskCode falls back to the code
     * derived from taskType.
     */
    public static String resolveTaskCode(String taskType, String taskCode) {
        if (!TextUtils.isEmpty(taskCode)) {
            return taskCode;
        }
        return mapTaskTypeToCode(taskType);
    }

    public static String getTaskTitle(String taskType) {
        // A String switch throws NullPointerException on a null taskType. Unknown types get the
        // title "默认". The *_SUPER types have codes below but no title here, so they also get "默认".
        switch (taskType) {
            case "PUNCH":
                return "签到";
            case "TASK":
                return "限次激励";
            case "AUTO":
                return "自动播放";
            case "SHARE_VIDEO":
                return "分享任务";
            case "FIRST_GET":
                return "首次观看";
            case "LIKE":
                return "点赞视频";
            case "BIND_WECHAT":
                return "绑定微信";
            // BIND_QQ and BIND_WEIBO share the BIND_WECHAT title string.
            case "BIND_QQ":
                return "绑定微信";
            case "BIND_WEIBO":
                return "绑定微信";
            case "OPEN_NOTIFICATION":
                return "开启推送";
            case "TIME_LIMIT":
                return "限时登录";
            case "APPRAISE":
                return "喜宝来评价";
            // This key is lower-case, and switch matching is case-sensitive, so
            // "GIFT_CHANCE_STATUS" falls to the default title.
            case "gift_chance_status":
                return "端午节";
            case "BUBBLE":
                return "泡泡";
            case "PRIZE_POOL":
                return "奖池活动";
            case "TURNTABLE":
                return "大转盘";
            case "QIXI":
                return "七夕";
            case "GAME":
                return "游戏试玩";
            case "NEW_WITHDRAW":
                return "新人提现";
            default:
                return "默认";
        }
    }

    private static String mapTaskTypeToCode(String taskType) {
        // BIND_WECHAT, BIND_QQ and BIND_WEIBO all map to "9". Unknown types fall back to "3",
        // which PUNCH also returns, so the two cannot be told apart from the code. A null taskType
        // throws NullPointerException.
        switch (taskType) {
            case "PUNCH":
                return "3";
            case "TASK":
                return "4";
            case "AUTO":
                return "5";
            case "SHARE_VIDEO":
                return "6";
            case "FIRST_GET":
                return "7";
            case "LIKE":
                return "8";
            case "BIND_WECHAT":
                return "9";
            case "BIND_QQ":
                return "9";
            case "BIND_WEIBO":
                return "9";
            case "OPEN_NOTIFICATION":
                return "10";
            case "TIME_LIMIT":
                return "11";
            case "APPRAISE":
                return "12";
            case "gift_chance_status":
                // Codes are not in case order: gift_chance_status gives "18" while BUBBLE, the
                // next case, gives "13".
                return "18";
            case "BUBBLE":
                return "13";
            case "PRIZE_POOL":
                return "20";
            case "TURNTABLE":
                return "21";
            case "QIXI":
                return "22";
            case "GAME":
                return "23";
            case "NEW_WITHDRAW":
                return "24";
            case "HOME_BUBBLE_SUPER":
                return "44";
            case "CASH_BUBBLE_SUPER":
                return "45";
            case "CASH_SIGN_SUPER":
                return "43";
            case "CASH_ACTIVE_SUPER":
                return "46";
            case "CASH_SUPER_SUPER":
                return "40";
            case "CASH_DRAW_SUPER":
                return "47";
            default:
                return "3";
        }
    }

    /**
     * actionType is ignored, and every call returns the reward ad id.
     */
    public static String getAdPlacementId(String actionType) {
        return getRewardAdId();
    }

    private static String[] hashKeys = new String[] {
            "YOUR_APP_KEY_1",
            "YOUR_APP_KEY_2",
            "YOUR_APP_KEY_3"
    };

    public static String getRandomHashKey() {
        try {
            // An exception from randomInt, or an index outside 0..2 (which throws
            // ArrayIndexOutOfBoundsException), falls back to the first entry.
            return hashKeys[ProcessUtils.randomInt(0, 2)];
        } catch (Exception e) {
            return hashKeys[0]; // 返回默认值
        }
    }

    private static String[] appIds = new String[] {
            "YOUR_APP_ID_1",
            "YOUR_APP_ID_2",
            "YOUR_APP_ID_3"
    };

    public static String getRandomAppId() {
        try {
            return appIds[ProcessUtils.randomInt(0, 2)];
        } catch (Exception e) {
            // Unlike getRandomHashKey, this fallback is the second entry, index 1.
            return appIds[1]; // 返回默认值
        }
    }

    /**
     * This getter and the two below it each return the same literal on every call.
     */
    public static String getSplashAdId() {
        return "YOUR_SPLASH_AD_ID";
    }

    public static String getRewardAdId() {
        return "YOUR_REWARD_AD_ID";
    }

    public static String getChannelCode() {
        return "YOUR_CHANNEL_CODE";
    }
}
