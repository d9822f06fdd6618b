package com.velvarix.xibaolai.utils

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Yields an [EventBean] whose message is the delegated property's name.
 */
class EventBeanDelegate : ReadOnlyProperty<Any?, EventBean> {
    companion object {}

    /**
     * Not cached: every read creates a new instance, so compare with isSameMessage, not identity.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): EventBean = EventBean.create(property.name)
}
