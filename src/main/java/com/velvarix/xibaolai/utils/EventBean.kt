package com.velvarix.xibaolai.utils

import org.greenrobot.eventbus.EventBus

class EventBean private constructor(var message: String, var data: Any? = null) {

    companion object {
        fun create(message: String, data: Any? = null) = EventBean(message, data)
    }

    // Posts a new event carrying this message and the given data
    fun post(data: Any? = null){
        EventBus.getDefault().post(EventBean(message, data))
    }

    /**
     * Compares only message and ignores data, so events match by name alone.
     */
    fun isSameMessage(other: EventBean) = (other.message == this.message)

}
