package unnamed;

/**
 * What the ANR capture records and where: device params, the log dir, how many files to keep and
 * the callbacks.
 */
public class CrashConfig {
    public final String params;
    public final String logDir;
    public final int maxCount;
    public final AnrCallback javaCallback;
    public final AnrCallback nativeCallback;

    private CrashConfig(Builder builder) {
        params = builder.params;
        logDir = builder.logDir;
        maxCount = builder.maxCount;
        javaCallback = builder.javaCallback;
        nativeCallback = builder.nativeCallback;
    }

    public static class Builder {
        private String params = "";
        private String logDir;
        private int maxCount = 10;
        private AnrCallback javaCallback;
        private AnrCallback nativeCallback;

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setJavaCallback(AnrCallback callback) {
            javaCallback = callback;
            return this;
        }

        public Builder setNativeCallback(AnrCallback callback) {
            nativeCallback = callback;
            return this;
        }

        public CrashConfig build() {
            return new CrashConfig(this);
        }
    }
}
