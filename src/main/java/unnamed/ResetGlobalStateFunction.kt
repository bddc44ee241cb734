package unnamed

/**
 * 清空 TaskExecutor 中缓存状态的回调
 */
object ResetGlobalStateFunction : () -> Unit {
    override fun invoke() {
        // Only nulls TaskExecutor.cached; nothing else in TaskExecutor is reset.
        TaskExecutor.cached = null
    }
}
