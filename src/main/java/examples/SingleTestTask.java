package examples;

import easytasks.Task;

/**
 * Loops until maxTime ms have elapsed, taking pause and stop requests between short sleeps.
 */
public class SingleTestTask extends Task {

    private final long maxTime;

    public SingleTestTask(long maxTime){
        this.maxTime = maxTime;
    }

    @Override
    protected void run() {
        // Elapsed time keeps counting while paused, so time spent paused uses up maxTime.
        while(getElapsedTime() < maxTime){
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            tryPause();
            if(shouldStop()) break;
        }
    }
}
