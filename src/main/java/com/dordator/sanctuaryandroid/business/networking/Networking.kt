/*
 * Small helpers around responses: tracking live subscriptions, a fallback error text, and wrapping
 * strings and booleans in the ProtobufData JSON shape with Gson and reading them back.
 */
package com.dordator.sanctuaryandroid.business.networking

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dordator.sanctuaryandroid.Constants
import com.dordator.sanctuaryandroid.data.ProtobufData
import com.dordator.sanctuaryandroid.data.ProtobufValue
import com.dordator.sanctuaryandroid.data.SanctuaryError
import com.dordator.sanctuaryandroid.extensions.toJson
import io.reactivex.disposables.Disposable

import okhttp3.ResponseBody

/**
 * Holds the request subscriptions that are still running: finished ones are dropped as new ones
 * come, so their callbacks aren't kept once their request is over.
 */
class RunningDisposables {
    private val disposables = mutableListOf<Disposable>()

    @Synchronized
    fun add(disposable: Disposable) {
        // Pruning happens only here, on each add, so disposed entries stay until the next call;
        // this class disposes nothing itself.
        disposables.removeAll { it.isDisposed }
        disposables.add(disposable)
    }
}

fun String?.errorOrDefaultValue(): String = this ?: Constants.defaultErrorMessage

/**
 * Malformed JSON gives null instead of throwing, and so does a missing kind or string; a null
 * receiver also yields null.
 */
fun String?.parseProtobufString(): String? {
    return try {
        Gson().fromJson(this, ProtobufData::class.java)?.kind?.string
    } catch (e: JsonSyntaxException) {
        null
    }
}

fun String?.parseProtobufBoolean(): Boolean? {
    return try {
        Gson().fromJson(this, ProtobufData::class.java)?.kind?.boolean
    } catch (e: JsonSyntaxException) {
        null
    }
}

fun String.toProtobuf(): String {
    return ProtobufData(ProtobufValue(string = this)).toJson()
}

fun Boolean.toProtobuf(): String {
    return ProtobufData(ProtobufValue(boolean = this)).toJson()
}

/**
 * string() consumes the body, so it can be read only once; only JSON syntax errors are caught, not
 * I/O errors.
 */
fun ResponseBody.getErrorMessage(): String? {
    return try {
        Gson().fromJson(string(), SanctuaryError::class.java)?.error
    } catch (e: JsonSyntaxException) {
        null
    }
}
