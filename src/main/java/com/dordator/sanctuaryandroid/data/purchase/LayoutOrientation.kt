package com.dordator.sanctuaryandroid.data.purchase

/**
 * Declares the orientation of a purchase layout.
 */
enum class LayoutOrientation {
    /**
     * Enums serialize by name, so renaming a constant changes how stored PurchaseConfiguration
     * values read back.
     */
    HORIZONTAL,
    VERTICAL,
}
