package easytasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * A task whose run() may be paused, resumed and stopped from other threads; run() takes these
 * requests by calling tryPause() and shouldStop().
 */
public abstract class Task implements ITask {

    private final List<TaskAdapter> listeners = new CopyOnWriteArrayList<>();
    private long startTime;
    private long endTime;
    private boolean ended;
    private boolean pauseRequested;
    private boolean paused;
    private boolean stopRequested;

    protected abstract void run();

    public void addTaskListener(TaskAdapter listener){
        listeners.add(listener);
    }

    /**
     * Listeners run on the calling thread and outside the task's lock, so a listener never holds
     * that lock.
     */
    private void fire(BiConsumer<TaskAdapter, ITask> event){
        for(TaskAdapter listener : listeners){
            event.accept(listener, this);
        }
    }

    /**
     * Runs the task on the calling thread and returns once it has stopped.
     */
    public void start(){
        synchronized(this){
            startTime = System.currentTimeMillis();
        }
        fire(TaskAdapter::onTaskStarted);
        try {
            run();
        } finally {
            // Runs even when run() throws; notifyAll() wakes pauseAndWait() callers whose task
            // ended without reaching tryPause().
            synchronized(this){
                endTime = System.currentTimeMillis();
                ended = true;
                notifyAll();
            }
            fire(TaskAdapter::onTaskStopped);
        }
    }

    public void startOnNewThread(){
        new Thread(this::start).start();
    }

    /**
     * Asks the task to pause at its next tryPause().
     */
    public void pause(){
        // Fired before the flag is set, so onTaskPausing always comes before the matching
        // onTaskPaused.
        fire(TaskAdapter::onTaskPausing);
        synchronized(this){
            pauseRequested = true;
        }
    }

    public void pauseAndWait() throws InterruptedException {
        pause();
        // Returns once run() is inside tryPause(), once the task has ended, or once resume()
        // withdraws the request.
        synchronized(this){
            while(pauseRequested && !paused && !ended) wait();
        }
    }

    public void resume(){
        fire(TaskAdapter::onTaskResuming);
        synchronized(this){
            pauseRequested = false;
            notifyAll();
        }
    }

    public void resumeAndWait() throws InterruptedException {
        resume();
        // Waits until run() has left tryPause(); returns at once if it was not paused.
        synchronized(this){
            while(paused) wait();
        }
    }

    public void stop(){
        fire(TaskAdapter::onTaskStopping);
        synchronized(this){
            stopRequested = true;
            notifyAll();
        }
    }

    protected synchronized boolean shouldStop(){
        return stopRequested;
    }

    /**
     * Blocks while the task is paused; returns at once when no pause is asked for.
     */
    protected void tryPause(){
        synchronized(this){
            // A stop request wins over a pause, so run() is not held and can reach shouldStop().
            if(!pauseRequested || stopRequested) return;
        }
        fire(TaskAdapter::onTaskPaused);
        boolean stopping;
        synchronized(this){
            paused = true;
            notifyAll();
            try {
                while(pauseRequested && !stopRequested) wait();
            } catch (InterruptedException e) {
                // An interrupt ends the wait with the pause still requested.
                Thread.currentThread().interrupt();
            }
            // Woken by stop(), the task skips onTaskResumed, so listeners see stopping and then
            // stopped.
            stopping = stopRequested;
        }
        if(!stopping) fire(TaskAdapter::onTaskResumed);
        // paused stays true until onTaskResumed has run, so resumeAndWait() returns only after
        // that callback.
        synchronized(this){
            paused = false;
            notifyAll();
        }
    }

    /**
     * Milliseconds since the task started; once it has ended, the time it ran.
     */
    public synchronized long getElapsedTime(){
        // Before start(), startTime is 0 and this gives the current clock; started at 1000 and
        // ended at 1250, it stays 250.
        return (ended ? endTime : System.currentTimeMillis()) - startTime;
    }
}
