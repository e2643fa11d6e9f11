/*
 * Runs a birthday celebration once per stored flag. congratulate reads the user's birthday and
 * asks DateFormatter whether its month and day match today. It runs the callback only if the
 * confetti flag in commonRepository is not yet set, and then sets that flag.
 */
package com.dordator.sanctuaryandroid.utils

import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.business.repository.CommonRepository
import com.dordator.sanctuaryandroid.business.repository.UserRepository

import javax.inject.Inject

object BirthdayUtils {

    @set:Inject
    lateinit var userRepository: UserRepository
    @set:Inject
    lateinit var commonRepository: CommonRepository

    /**
     * Injection runs on first access to the object and fills both repositories before congratulate
     * uses them.
     */
    init {
        App.dagger.inject(this)
    }

    fun congratulate(showConfetti: () -> Unit) {
        val user = userRepository.user
        val userBirthday = user?.birthday
        // With no user or no birthday, nothing happens.
        if (userBirthday != null) {
            val isBirthday = DateFormatter.isUserBirthday(userBirthday)
            val showedConfetti = commonRepository.isShowedConfetti()
            if (isBirthday && !showedConfetti) {
                showConfetti()
                commonRepository.setConfettiShowed()
            }
        }
    }

}
