package unnamed

/**
 * 共享实例持有者（不可变单例）
 */
internal object SharedInstanceHolder
