/*
 * Eleven entries, each tying a string resource, an already parsed colour and a mipmap image
 * together, with a case-insensitive lookup by entry name.
 */
package com.dordator.sanctuaryandroid.data.user

import android.graphics.Color

import com.dordator.sanctuaryandroid.R

/**
 * emotion and planetResId are resource ids that need a Context to resolve, while backgroundColor
 * is already an ARGB int from Color.parseColor.
 */
enum class Planet(val emotion: Int, val backgroundColor: Int, val planetResId: Int) {
    /**
     * The colours are parsed once, when the enum is first loaded, so a malformed hex string would
     * throw at that point.
     */
    SUN(R.string.identity, Color.parseColor("#c4abc4"), R.mipmap.sun),
    MOON(R.string.emotions, Color.parseColor("#ed8c72"), R.mipmap.moon),
    RISING(R.string.outward_persona, Color.parseColor("#bae0b0"), R.mipmap.rising),
    MERCURY(R.string.communication, Color.parseColor("#b3ede0"), R.mipmap.mercury),
    VENUS(R.string.attraction, Color.parseColor("#d5f9bf"), R.mipmap.venus),
    MARS(R.string.action, Color.parseColor("#ffc7a3"), R.mipmap.mars),
    JUPITER(R.string.expansion, Color.parseColor("#b5dbf2"), R.mipmap.jupiter),
    SATURN(R.string.structure, Color.parseColor("#edd6f0"), R.mipmap.saturn),
    URANUS(R.string.innovation, Color.parseColor("#f2a0a3"), R.mipmap.uranus),
    NEPTUNE(R.string.spirituality, Color.parseColor("#94dbb0"), R.mipmap.neptune),
    PLUTO(R.string.transformation, Color.parseColor("#87c4db"), R.mipmap.pluto);

    companion object {
        /**
         * This is a linear scan ignoring case, so "sun" or "Sun" both give SUN; an unknown name
         * returns null where valueOf would throw.
         */
        fun valueOfName(name: String): Planet? {
            for (planet in values()) {
                if (planet.name.equals(name, ignoreCase = true)) {
                    return planet
                }
            }
            return null
        }
    }
}
