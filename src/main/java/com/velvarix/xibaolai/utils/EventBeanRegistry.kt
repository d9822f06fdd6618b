/*
 * Each property read builds a new EventBean whose message is that property's name, for example
 * "superDoubleRefresh".
 */
package com.velvarix.xibaolai.utils

object EventBeanRegistry {

    val recommendApplySuccess: EventBean by EventBeanDelegate()
    val speechViceSuccess: EventBean by EventBeanDelegate()
    val superDoubleRefresh: EventBean by EventBeanDelegate()
}
