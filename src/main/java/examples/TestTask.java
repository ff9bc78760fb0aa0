/*
 * Splits work into threadCount TaskA workers that MultithreadedTask runs together. Each worker
 * sleeps random intervals until its time limit, checking for pause and stop requests between
 * sleeps.
 */
package examples;

import easytasks.MultithreadedTask;
import easytasks.Task;

import java.util.Random;

public class TestTask extends MultithreadedTask {

    private final int threadCount;

    public TestTask(int threadCount){
        this.threadCount = threadCount;
    }

    @Override
    protected void run() {
        for(int ii=0; ii<threadCount; ++ii){
            addTask(new TaskA(5000));
        }
        // Runs only after all workers are added; with threadCount 0 nothing is added.
        executeTasks();
    }

    private class TaskA extends Task {
        public final long maxTime;

        public TaskA(long maxTime){
            this.maxTime = maxTime;
        }

        @Override
        protected void run() {

            Random random = new Random();
            // A sleep of up to 2999 ms can start just before the limit, so a worker may run nearly
            // 3000 past maxTime.
            while(getElapsedTime() < maxTime){

                try {
                    Thread.sleep(random.nextInt(3000));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Pause and stop only take effect here, between sleeps.
                tryPause();
                if(shouldStop()) break;
            }
        }
    }

}
