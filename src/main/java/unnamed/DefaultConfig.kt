package unnamed

/**
 * The Config that ConfigProvider hands out.
 */
object DefaultConfig : Config()
