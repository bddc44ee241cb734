package unnamed

/**
 * Setters are private, so items stays null and limit stays 100 unless set within this class.
 */
class ItemsConfig {
    var items: List<String>? = null
        private set
    var limit: Int = 100
        private set
}
