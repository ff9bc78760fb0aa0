package examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import easytasks.ITask;
import easytasks.Task;
import easytasks.TaskAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Runs each task on its own thread and records every listener callback as a string. A latch
 * released on stop lets a test wait for the end with a timeout.
 */
public class TaskTest {

    private static class Recorder extends TaskAdapter {
        /**
         * Copy-on-write because callbacks arrive from both the test thread and the task threads
         * while the test reads the list.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        final CountDownLatch stopped = new CountDownLatch(1);

        @Override public void onTaskStarted(ITask task) { events.add("started"); }
        @Override public void onTaskPausing(ITask task) { events.add("pausing"); }
        @Override public void onTaskPaused(ITask task) { events.add("paused"); }
        @Override public void onTaskResuming(ITask task) { events.add("resuming"); }
        @Override public void onTaskResumed(ITask task) { events.add("resumed"); }
        @Override public void onTaskStopping(ITask task) { events.add("stopping"); }
        @Override public void onTaskStopped(ITask task) { events.add("stopped"); stopped.countDown(); }
    }

    private static Recorder startOnNewThread(Task task){
        Recorder recorder = new Recorder();
        // The listener is added before the thread starts, so "started" is recorded.
        task.addTaskListener(recorder);
        task.startOnNewThread();
        return recorder;
    }

    @Test
    public void singleTaskPausesResumesAndStopsWhilePaused() throws InterruptedException {
        SingleTestTask task = new SingleTestTask(60000);
        Recorder recorder = startOnNewThread(task);
        // The sleep lets "started" be recorded on the task thread before "pausing" is recorded on
        // this one.
        Thread.sleep(50);
        // pauseAndWait returns only after tryPause has fired "paused", and resumeAndWait returns
        // only after "resumed". This keeps the recorded order fixed.
        task.pauseAndWait();
        task.resumeAndWait();
        task.pauseAndWait();
        // A stop while paused wakes tryPause, which skips "resumed", so "stopping" is followed
        // directly by "stopped".
        task.stop();
        assertTrue(recorder.stopped.await(2, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("started", "pausing", "paused", "resuming", "resumed",
                "pausing", "paused", "stopping", "stopped"), recorder.events);
    }

    @Test
    public void stopEndsAllSubtasks() throws InterruptedException {
        TestTask task = new TestTask(4);
        Recorder recorder = startOnNewThread(task);
        Thread.sleep(100);
        // The stop reaches each subtask, and the parent ends once executeTasks has joined them
        // all.
        task.stop();
        assertTrue(recorder.stopped.await(4000, TimeUnit.MILLISECONDS));
    }

    @Test
    public void pausedSubtasksAreHeldUntilResumed() throws InterruptedException {
        Recorder subtasks = new Recorder();
        TestTask task = new TestTask(2){
            @Override
            protected void addTask(Task task){
                task.addTaskListener(subtasks);
                super.addTask(task);
            }
        };
        Recorder recorder = startOnNewThread(task);
        Thread.sleep(100);
        // Pausing the parent also pauses each subtask, and the parent itself holds in tryPause
        // inside executeTasks.
        task.pauseAndWait();
        // Unpaused, every subtask would end by 5000 ms plus one sleep of under 3000 ms.
        assertFalse(recorder.stopped.await(8500, TimeUnit.MILLISECONDS));
        assertEquals(2, Collections.frequency(subtasks.events, "paused"));
        // Resuming the parent also resumes the subtasks.
        task.resume();
        assertTrue(recorder.stopped.await(1, TimeUnit.SECONDS));
    }
}
