package easytasks;

/**
 * Listener of a task's steps; each callback does nothing, so a listener overrides only what it needs.
 */
public class TaskAdapter {

    public void onTaskStarted(ITask task) {}

    /**
     * Each callback runs on the thread that caused the step, e.g. onTaskPausing on the thread
     * calling pause().
     */
    public void onTaskPausing(ITask task) {}

    public void onTaskPaused(ITask task) {}

    public void onTaskResuming(ITask task) {}

    public void onTaskResumed(ITask task) {}

    public void onTaskStopping(ITask task) {}

    public void onTaskStopped(ITask task) {}
}
