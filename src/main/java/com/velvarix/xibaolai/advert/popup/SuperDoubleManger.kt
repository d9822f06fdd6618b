/*
 * Namespace for the EnterState enum that SuperDoubleBean uses for its state field.
 */
package com.velvarix.xibaolai.advert.popup

object SuperDoubleManger {

    /**
     * The super-double task types, as TaskUtils maps them to codes.
     */
    enum class EnterState {
        HOME_BUBBLE_SUPER, CASH_BUBBLE_SUPER, CASH_SIGN_SUPER, CASH_ACTIVE_SUPER, CASH_SUPER_SUPER, CASH_DRAW_SUPER
    }
}
