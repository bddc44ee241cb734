// Stands in for Play services' Task and its listeners (com.google.android.gms.tasks): a finished
// task whose listeners run on the main thread, as the real ones do by default.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

class Task<T>(private val result: T?, private val exception: Exception?) {
    private val main = Handler(Looper.getMainLooper())

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<T>) = apply {
        if (exception == null) main.post { listener.onSuccess(result as T) }
    }

    fun addOnFailureListener(listener: OnFailureListener) = apply {
        exception?.let { main.post { listener.onFailure(it) } }
    }

    fun addOnCompleteListener(listener: OnCompleteListener<T>) = apply {
        main.post { listener.onComplete(this) }
    }
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
