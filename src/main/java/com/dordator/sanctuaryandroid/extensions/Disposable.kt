/*
 * Disposes an RxJava Disposable only if it is not already disposed.
 */
package com.dordator.sanctuaryandroid.extensions

import io.reactivex.disposables.Disposable

fun Disposable.unsubscribe() {
    if (!isDisposed) {
        dispose()
    }
}
