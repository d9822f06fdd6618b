package com.velvarix.xibaolai

import android.content.Context

/**
 * Passes the market id lookup to ChannelUtil with this context.
 */
fun Context.getChannel(): String = ChannelUtil.getMarketId(this)
