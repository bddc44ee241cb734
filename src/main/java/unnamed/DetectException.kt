package unnamed

/**
 * Unchecked, so callers need not declare it; message may be null.
 */
class DetectException(message: String? = null) : RuntimeException(message)
