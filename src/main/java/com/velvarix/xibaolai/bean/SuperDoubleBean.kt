/*
 * Mutable data class whose properties all have defaults, so it can be built with no arguments;
 * state stays null until set.
 */
package com.velvarix.xibaolai.bean

import com.velvarix.xibaolai.advert.popup.SuperDoubleManger

data class SuperDoubleBean(
    var state: SuperDoubleManger.EnterState? = null,
    var goldBeans: String = "",
    var multiple: Int = 0,
    var task_total: Int = 0,
    var task_count: Int = 0,
    var customerServiceUrl: String? = null
)
