package unnamed

/**
 * The text Double.valueOf accepts, as its documentation gives it.
 */
internal object FloatPatterns {
    val regex = Regex("[\\x00-\\x20]*[+-]?(NaN|Infinity|((\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?|" +
            "0[xX](\\p{XDigit}+\\.?|\\p{XDigit}*\\.\\p{XDigit}+)[pP][+-]?\\d+)[fFdD]?)[\\x00-\\x20]*")
}
