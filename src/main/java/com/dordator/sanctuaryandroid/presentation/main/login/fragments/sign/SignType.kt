/*
 * Names two sign modes, SINGUP and SIGNIN, with no data attached.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign

enum class SignType {
    SINGUP,
    SIGNIN
}
