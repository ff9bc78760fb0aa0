package easytasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A task whose run() adds subtasks and runs them side by side; pause, resume and stop reach every
 * subtask as well.
 */
public abstract class MultithreadedTask extends Task {

    /**
     * A copy-on-write list lets pause, resume and stop walk the subtasks from other threads while
     * run() is still adding them.
     */
    private final List<Task> tasks = new CopyOnWriteArrayList<>();

    protected void addTask(Task task){
        tasks.add(task);
    }

    /**
     * Starts each subtask on its own thread and returns when all have ended.
     */
    protected void executeTasks(){
        List<Thread> threads = new ArrayList<>();
        for(Task task : tasks){
            // Each subtask runs start() on a thread of its own, so a subtask held in tryPause()
            // blocks only that thread.
            Thread thread = new Thread(task::start);
            thread.start();
            threads.add(thread);
        }
        try {
            for(Thread thread : threads){
                // Waits in short steps so that this task pauses too while its subtasks are held.
                while(thread.isAlive()){
                    tryPause();
                    thread.join(10);
                }
            }
        } catch (InterruptedException e) {
            // The interrupt flag is set again for the caller; threads not yet joined are left
            // running.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void pause(){
        super.pause();
        for(Task task : tasks) task.pause();
    }

    @Override
    public void resume(){
        super.resume();
        for(Task task : tasks) task.resume();
    }

    @Override
    public void stop(){
        super.stop();
        for(Task task : tasks) task.stop();
    }
}
