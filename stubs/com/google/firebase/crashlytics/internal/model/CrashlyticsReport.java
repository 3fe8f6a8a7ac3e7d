package com.google.firebase.crashlytics.internal.model;

/**
 * Stand-in for Crashlytics' internal report model, which cannot be had here: only the
 * process-details record with its builder, which app.process.ProcessUtils calls. builder() gives
 * the builder, whose setters take the process name, pid, importance and default-process flag and
 * whose build() makes the record; getPid() reads the pid back.
 */
public final class CrashlyticsReport {
    private CrashlyticsReport() {
    }

    public static final class Session {
        private Session() {
        }

        public static final class Event {
            private Event() {
            }

            public static final class Application {
                private Application() {
                }

                public static final class ProcessDetails {
                    private final String processName;
                    private final int pid;
                    private final int importance;
                    private final boolean defaultProcess;

                    private ProcessDetails(Builder builder) {
                        processName = builder.processName;
                        pid = builder.pid;
                        importance = builder.importance;
                        defaultProcess = builder.defaultProcess;
                    }

                    public static Builder builder() {
                        return new Builder();
                    }

                    public int getPid() {
                        return pid;
                    }

                    @Override
                    public String toString() {
                        // The text differs from the AutoValue class in the real library, whose
                        // toString lists each property by name inside braces.
                        return processName + " pid " + pid + " importance " + importance + (defaultProcess ? " default" : "");
                    }

                    public static final class Builder {
                        private String processName;
                        private int pid;
                        private int importance;
                        private boolean defaultProcess;

                        public Builder setProcessName(String processName) {
                            this.processName = processName;
                            return this;
                        }

                        public Builder setPid(int pid) {
                            this.pid = pid;
                            return this;
                        }

                        public Builder setImportance(int importance) {
                            this.importance = importance;
                            return this;
                        }

                        public Builder setDefaultProcess(boolean defaultProcess) {
                            this.defaultProcess = defaultProcess;
                            return this;
                        }

                        /**
                         * This stub never checks that the setters were called, so unset fields
                         * stay null, 0 or false; Crashlytics' AutoValue builder throws
                         * IllegalStateException for missing required properties.
                         */
                        public ProcessDetails build() {
                            return new ProcessDetails(this);
                        }
                    }
                }
            }
        }
    }
}
