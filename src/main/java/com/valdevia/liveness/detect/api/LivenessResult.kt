/*
 * Parcelable detection outcome that travels back in the receiver's bundle. Only code is required,
 * and every other field defaults to null.
 */
package com.valdevia.liveness.detect.api

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LivenessResult(
    /**
     * 返回码
     */
    val code: Int,

    /**
     * 返回码对应的信息
     */
    val msg: String? = null,

    /**
     * 采集的图片本地路径
     */
    val imgPathList: List<String?>? = null,

    /**
     * 耗时
     */
    val spendTime: Long? = null,
) : Parcelable
