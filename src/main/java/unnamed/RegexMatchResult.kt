package unnamed

import java.util.regex.MatchResult
import java.util.regex.Matcher

/**
 * Wraps a Matcher; the group views read the matcher on every access, so they show its state at
 * read time, not at construction.
 */
class RegexMatchResult(
    val matcher: Matcher,
    input: CharSequence
) : RegexMatch {

    private var groups: List<String>? = null

    /**
     * Built on first read and cached. Index 0 is the whole match, so size is groupCount() + 1.
     */
    override val groupValues: List<String>
        get() {
            if (this.groups == null) {
                this.groups = object : AbstractList<String>() {
                    override fun get(index: Int): String {
                        // A group that did not take part in the match reads as an empty string,
                        // never null.
                        return matchResultOf(this@RegexMatchResult).group(index) ?: ""
                    }

                    override val size: Int
                        get() = matchResultOf(this@RegexMatchResult).groupCount() + 1

                    override fun contains(element: String): Boolean {
                        return super.contains(element)
                    }

                    override fun indexOf(element: String): Int {
                        return super.indexOf(element)
                    }

                    override fun lastIndexOf(element: String): Int {
                        return super.lastIndexOf(element)
                    }
                }
            }
            return this.groups!!
        }

    fun getMatchResult(): MatchResult {
        return this.matcher
    }

    companion object {
        private fun matchResultOf(result: RegexMatchResult): MatchResult {
            return result.getMatchResult()
        }
    }

    /**
     * One entry per index from 0 to groupCount(). Since size is always at least one, isEmpty is
     * hard-wired to false.
     */
    inner class GroupCollection : AbstractCollection<MatchGroup?>() {

        override val size: Int
            get() = matchResultOf(this@RegexMatchResult).groupCount() + 1

        override fun contains(element: MatchGroup?): Boolean {
            return super.contains(element)
        }

        override fun isEmpty(): Boolean {
            return false
        }

        /**
         * Each index goes through getGroup, so unmatched groups appear as null entries rather than
         * being skipped.
         */
        override fun iterator(): Iterator<MatchGroup?> {
            return (0 until size).asSequence()
                .map(GroupMapper())
                .iterator()
        }

        fun getGroup(i: Int): MatchGroup? {
            val range = matchGroupRangeOf(matchResultOf(this@RegexMatchResult), i)
            var group: MatchGroup? = null

            // Only a non-negative start yields a MatchGroup; otherwise the entry stays null.
            if (range.start >= 0) {
                val value = matchResultOf(this@RegexMatchResult).group(i)
                group = MatchGroup(value, range)
            }
            return group
        }

        inner class GroupMapper : (Int) -> MatchGroup? {
            override fun invoke(index: Int): MatchGroup? {
                return getGroup(index)
            }
        }
    }
}
