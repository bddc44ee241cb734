package unnamed

internal fun String.toFloatOrNull(): Float? {
    try {
        // Only strings matching the regex reach toFloat; any parse failure still yields null.
        if (FloatPatterns.regex.matches(this)) {
            return toFloat()
        } else {
            return null
        }
    }
    catch (e: NumberFormatException) {
        return null
    }
}
