package unnamed

import java.util.regex.MatchResult

interface RegexMatch {
    /**
     * The text of each group by index, index 0 being the whole match.
     */
    val groupValues: List<String>
}

/**
 * The range a group matched; start is -1 when the group took no part in the match.
 */
fun matchGroupRangeOf(matchResult: MatchResult, index: Int): IntRange =
    matchResult.start(index) until matchResult.end(index)
