/*
 * Runs demos of the easytasks task classes. main starts one FindPrimesTask over 0 to 10000000,
 * while the private helpers either drive a task from the main thread through pause, resume and
 * stop calls, with a listener printing each lifecycle event, or time FindPrimesTask runs against
 * an inline prime count over the same range. The helpers share no state; each builds its own task.
 */
package examples;

import easytasks.ITask;
import easytasks.TaskAdapter;

public class Main {

    static int total = 0;

    public static void main(String[] args){
        // Same range and search method as performanceTest, but 8 is passed where that method
        // passes 1.
        FindPrimesTask task = new FindPrimesTask(0, 10000000, 8, FindPrimesTask.SearchMethod.BRUTE_FORCE);
        task.start();
        // Printed once start() returns; performanceTest reads getPrimes() right after start(), so
        // results are ready by then.
        System.out.println("Exit Main");
    }

    private static void testSingle(){
        System.out.println("Starting Multithreaded Test...");

        SingleTestTask task = new SingleTestTask(120000);
        // The listener only prints, tagging each event with MASTER so it stands apart from output
        // inside the task.
        task.addTaskListener(new TaskAdapter(){
            @Override
            public void onTaskStarted(ITask task) {
                System.out.println("MASTER started: " + task);
            }

            @Override
            public void onTaskPausing(ITask task) {
                System.out.println("MASTER pausing: " + task);
            }

            @Override
            public void onTaskPaused(ITask task) {
                System.out.println("MASTER paused:  " + task);
            }

            @Override
            public void onTaskResuming(ITask task) {
                System.out.println("MASTER resuming: " + task);
            }

            @Override
            public void onTaskResumed(ITask task) {
                System.out.println("MASTER resumed: " + task);
            }

            @Override
            public void onTaskStopping(ITask task) {
                System.out.println("MASTER stopping: " + task);
            }

            @Override
            public void onTaskStopped(ITask task) {
                System.out.println("MASTER stopped : " + task);
            }
        });
        // The task runs on its own thread, so this thread stays free to sleep and then send pause,
        // resume and stop requests.
        task.startOnNewThread();

        try {
            System.out.println("\n----- BEGIN TEST: Pause");
            Thread.sleep(1000);
            // This test uses the pauseAndWait/resumeAndWait variants, while testMulti uses plain
            // pause/resume with the same timing.
            task.pauseAndWait();
            System.out.println("\n----- BEGIN TEST: Resume");
            // Only 2 ms separate the requests, so pause and resume follow each other closely.
            Thread.sleep(2);
            task.resumeAndWait();
            System.out.println("\n----- BEGIN TEST: Pause");
            Thread.sleep(2);
            task.pauseAndWait();
            System.out.println("\n----- BEGIN TEST: Resume");
            Thread.sleep(2);
            task.resumeAndWait();
            System.out.println("\n----- WAITING FOR TIMEOUT...");
            Thread.sleep(20000);
            System.out.println("\n----- STOPPING");
            // If any sleep is interrupted, the catch block is reached before this line and stop()
            // is never called.
            task.stop();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        System.out.println("\nFinished single Test.");
    }

    private static void testMulti(){
        System.out.println("Starting Multithreaded Test...");

        // Four TaskA workers, each looping until its elapsed time reaches 5000.
        TestTask task = new TestTask(4);
        task.addTaskListener(new TaskAdapter(){
            @Override
            public void onTaskStarted(ITask task) {
                System.out.println("MASTER started: " + task);
            }

            @Override
            public void onTaskPausing(ITask task) {
                System.out.println("MASTER pausing: " + task);
            }

            @Override
            public void onTaskPaused(ITask task) {
                System.out.println("MASTER paused:  " + task);
            }

            @Override
            public void onTaskResuming(ITask task) {
                System.out.println("MASTER resuming: " + task);
            }

            @Override
            public void onTaskResumed(ITask task) {
                System.out.println("MASTER resumed: " + task);
            }

            @Override
            public void onTaskStopping(ITask task) {
                System.out.println("MASTER stopping: " + task);
            }

            @Override
            public void onTaskStopped(ITask task) {
                System.out.println("MASTER stopped : " + task);
            }
        });
        task.startOnNewThread();

        try {
            System.out.println("\n----- BEGIN TEST: Pause");
            Thread.sleep(1000);
            task.pause();
            System.out.println("\n----- BEGIN TEST: Resume");
            Thread.sleep(2);
            task.resume();
            System.out.println("\n----- BEGIN TEST: Pause");
            Thread.sleep(2);
            task.pause();
            System.out.println("\n----- BEGIN TEST: Resume");
            Thread.sleep(2);
            task.resume();
            System.out.println("\n----- WAITING FOR TIMEOUT...");
            Thread.sleep(20000);
            System.out.println("\n----- STOPPING");
            task.stop();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        System.out.println("Finished multithreaded Test.");
    }

    private static void performanceTest(){
        System.out.println("Starting Performance Test");
        // Five runs, each with a fresh task, show how the timing varies from run to run.
        for(int ii = 0; ii < 5; ++ii){
            FindPrimesTask task = new FindPrimesTask(0, 10000000, 1, FindPrimesTask.SearchMethod.BRUTE_FORCE);
            System.out.println("Starting test " + ii + "...");
            task.start();
            // Elapsed time is divided by 1000f to print seconds, e.g. 2500 gives 2.5.
            System.out.println("Found " + task.getPrimes().size() + " in " + task.getElapsedTime() / 1000f + " seconds.");
        }

        // The same count is repeated here on the calling thread without any task object, for
        // comparison with the runs above.
        for(int ii = 0; ii < 5; ++ii){
            System.out.println("Starting test " + ii + "...");
            long start = System.currentTimeMillis();

            boolean isPrime;
            int maxFactor;
            int count = 0;
            for(int candidate=0; candidate<10000000; ++candidate){
                // 0, 1 and even numbers but 2 are not prime.
                isPrime = candidate == 2 || (candidate > 2 && candidate % 2 != 0);

                // Odd divisors from 3 up to and including sqrt(candidate) are tried.
                maxFactor = (int) Math.sqrt(candidate);
                // Candidate 9: odd, maxFactor 3, divisor 3 divides it, not prime. Candidate 2:
                // maxFactor 1, so the loop never runs and it stays prime.
                for(int divisor=3; isPrime && divisor<=maxFactor; divisor+=2){
                    if(candidate % divisor == 0) {
                        isPrime = false;
                        break;
                    }
                }
                if(isPrime){
                    ++count;
                }
            }

            long end = System.currentTimeMillis();
            // For candidates below 10000000 the count is 664579.
            System.out.println("Counted " + count + " in " + ((end - start) / 1000f) + " seconds.");
        }

        System.out.println("Finished Performance Test.");
    }

}
