/*
 * Turns a sign's name into its icon, sundisk image and degree offset.
 */
package com.dordator.sanctuaryandroid.data.user

import com.dordator.sanctuaryandroid.extensions.getDegreesOffset
import com.dordator.sanctuaryandroid.extensions.getSignImageResource
import com.dordator.sanctuaryandroid.extensions.getSundiskImageResource

class ZodiacSign(val name: String) {
    /**
     * All three values are computed once, at construction, by String extensions on name.
     */
    val iconResource = name.getSignImageResource()
    val sundiskResource = name.getSundiskImageResource()
    val offset =  name.getDegreesOffset()
}
