package unnamed

/**
 * 问题的**严重性**级别
 */
enum class Severity {
    /**警告级别*/
    WARNING,
    /**错误级别*/
    ERROR,
    /**隐藏级别*/
    HIDDEN
}
