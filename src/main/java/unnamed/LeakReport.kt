package unnamed

data class LeakReport(private val leakTraces: MutableList<LeakTrace>) : LeakResult() {

    companion object {
        private const val serialVersionUID = 524928276700576863L
    }

    override fun getTraces(): MutableList<LeakTrace> {
        return leakTraces
    }

    override fun describe(): String {
        // first() throws NoSuchElementException if the trace list is empty.
        return getTraces().first().signature()
    }

    /**
     * Gives the package-qualified heap class name, or the class name from the reference info if
     * the heap class is not found.
     */
    fun getLeakingClassName(): String {
        val leakTrace = getTraces().first()
        val heapClass = HeapUtils.classOf(leakTrace.leakingObject())
        if (heapClass != null) {
            return "${heapClass.pkg().name()}.${heapClass.simpleName()}"
        } else {
            return leakTrace.referenceInfo().className()
        }
    }

    override fun toString(): String {
        return super.toString()
    }

    /**
     * Equality depends only on the traces, matching hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is LeakReport && getTraces() == other.getTraces()) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return getTraces().hashCode()
    }
}
