package unnamed

import android.text.TextUtils

/**
 * WebView 响应数据
 *
 * @property content 响应内容
 * @property version 版本号
 * @property timeStamp 时间戳
 */
data class WebViewResponse(
    val content: String,
    val version: String,
    val timeStamp: Long = System.currentTimeMillis()
) {
    /**
     * 检查响应是否过期（超过3秒）
     */
    fun isExpired(): Boolean {
        // Expired only when strictly more than 3000 ms have passed since timeStamp; a timeStamp in
        // the future never expires.
        return System.currentTimeMillis() - timeStamp > 3000
    }

    /**
     * 检查响应是否有内容
     */
    fun hasContent(): Boolean {
        return !TextUtils.isEmpty(content)
    }

    /**
     * 比较版本号
     * @param version 另一个版本号
     * @return 如果当前版本小于另一个版本返回 true
     */
    fun isOlderThan(version: String): Boolean {
        return VersionUtils.compare(this.version, version) < 0
    }
}
