package com.evrefen.zmealplanner.common.requestresponse

/**
 * Names of the extras that screens pass to each other.
 */
class ConstIntent {
    companion object {
        const val SUBS_TYPE = "subs_type"
    }
}
