package f8.f0_2.e_2.d_2.a_2;

/**
 * Stand-in for a crash reporter's internal process-details record, which cannot be had under this
 * name: the details of one running process, made with a builder. Only the members that
 * app.process.ProcessUtils calls: a() gives the builder, whose e/d/c/b set the process name, pid,
 * importance and default-process flag and whose a() builds; c() reads the pid back.
 */
public final class c_2 {
    private final String processName;
    private final int pid;
    private final int importance;
    private final boolean defaultProcess;

    private c_2(Builder builder) {
        processName = builder.processName;
        pid = builder.pid;
        importance = builder.importance;
        defaultProcess = builder.defaultProcess;
    }

    public static Builder a() {
        return new Builder();
    }

    /** The pid. */
    public int c() {
        return pid;
    }

    @Override
    public String toString() {
        return processName + " pid " + pid + " importance " + importance + (defaultProcess ? " default" : "");
    }

    public static final class Builder {
        private String processName;
        private int pid;
        private int importance;
        private boolean defaultProcess;

        public Builder e(String processName) {
            this.processName = processName;
            return this;
        }

        public Builder d(int pid) {
            this.pid = pid;
            return this;
        }

        public Builder c(int importance) {
            this.importance = importance;
            return this;
        }

        public Builder b(boolean defaultProcess) {
            this.defaultProcess = defaultProcess;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
