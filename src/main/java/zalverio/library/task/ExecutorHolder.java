/*
 * Builds one TaskExecutor shared by the whole process on first request; double-checked locking on
 * the volatile field gives concurrent first callers the same instance.
 */
package zalverio.library.task;

public class ExecutorHolder {

    private volatile static TaskExecutor executor;

    public static TaskExecutor getExecutor() {
        if (executor == null) {
            synchronized (ExecutorHolder.class) {
                if (executor == null) {
                    int availableProcessors = Runtime.getRuntime().availableProcessors();
                    // Core and max size are twice the processor count plus one, e.g. 4 processors
                    // give 9 threads; the keep-alive is 0.
                    int cpu = availableProcessors * 2 + 1;
                    System.out.println("cpu num:" + availableProcessors);
                    executor = new TaskExecutor(cpu, cpu, 0);
                }
            }

        }

        return executor;
    }

}
