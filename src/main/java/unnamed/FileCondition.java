package unnamed;

/**
 * A condition on files, chained to the next one it must hold with.
 */
public abstract class FileCondition {
    public final FileCondition next;

    public FileCondition(FileCondition next) {
        this.next = next;
    }

    public abstract boolean isSatisfied();
}
