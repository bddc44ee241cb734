package unnamed;

import java.io.File;

/**
 * Condition that holds when a directory contains at least a given number of entries.
 *
 */
public class FileCountCondition extends FileCondition {
    public int minCount;
    public String directoryPath;

    public FileCountCondition(int minCount, String directoryPath, FileCondition next) {
        super(next);
        this.minCount = minCount;
        this.directoryPath = directoryPath;
    }

    @Override
    public boolean isSatisfied() {
        // A minCount of 0 or less is always satisfied.
        return countFiles(directoryPath) >= minCount;
    }

    /**
     * Counts entries directly under path, subdirectories included; a missing path, a plain file
     * (list() returns null) or any error yields 0.
     */
    public int countFiles(String path) {
        int fileCount = 0;
        try {
            File file = new File(path);
            if (file.exists()) {
                fileCount = file.list().length;
            }
        } catch (Throwable th) {
            ErrorReporter.report(th, "fus", "gfn");
        }
        return fileCount;
    }
}
