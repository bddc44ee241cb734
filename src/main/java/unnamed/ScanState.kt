package unnamed

/**
 * Every state is also a ScanEvent, so a state can be passed anywhere a ScanEvent is expected.
 */
sealed class ScanState : ScanEvent {

    /** 初始化 */
    object Idle : ScanState()

    /** 已停止扫码 */
    object Stopped : ScanState()

    /**
     * 已停止JS注入
     * @param state 状态值
     */
    data class RunJsFinish(val state: Int) : ScanState()

    /**
     * 开始扫码
     * 即：开始加载URL
     */
    data class Start(val url: String) : ScanState()

    /** 已暂停 */
    object Paused : ScanState()

    /**
     * 页面准备就绪，可以注入JS了
     *
     * @param time 时间
     */
    data class Ready(val time: Long) : ScanState()

    /** 加载中 */
    object Loading : ScanState()

    /** 等待返回扫码结果 */
    object Waiting : ScanState()

    /**
     * 已释放资源
     *
     * @param url 当前访问的URL
     */
    data class Destroy(val url: String) : ScanState()

    /** 处理完成 */
    object Finished : ScanState()
}
