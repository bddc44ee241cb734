package unnamed

/**
 * 配置提供者（线程安全的单例）
 */
object ConfigProvider {

    /**
     * 配置实例
     */
    val config: Config = DefaultConfig
}
