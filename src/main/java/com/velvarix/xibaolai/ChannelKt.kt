package com.velvarix.xibaolai

import android.content.Context

/**
 * Passes the channel lookup to ChannelUtils with this context.
 */
fun Context.getChannel(): String = ChannelUtils.getChannel(this)
