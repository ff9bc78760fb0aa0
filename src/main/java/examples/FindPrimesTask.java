/*
 * Finds the primes in the half-open range from start to end by splitting it into threadCount
 * contiguous slices, each searched by its own SearchTask that executeTasks runs in parallel. Each
 * subtask fills only its own list, and getPrimes joins those lists in slice order after start()
 * returns.
 */
package examples;

import easytasks.MultithreadedTask;
import easytasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches [start, end) for primes, split into threadCount subtasks.
 */
public class FindPrimesTask extends MultithreadedTask {

    public enum SearchMethod { BRUTE_FORCE }

    private final int start;
    private final int end;
    private final int threadCount;
    /**
     * Kept beside the parent's subtask list, which this class cannot read, so getPrimes can reach
     * each slice's results.
     */
    private final List<SearchTask> searches = new ArrayList<>();

    public FindPrimesTask(int start, int end, int threadCount, SearchMethod method){
        this.start = start;
        this.end = end;
        this.threadCount = threadCount;
    }

    @Override
    protected void run() {
        // Long math keeps end minus start, and size times ii, from overflowing int. For 0 to 29
        // with 4 threads the bounds are 0, 7, 14, 21, 29, and each slice ends where the next
        // begins.
        long size = (long) end - start;
        for(int ii=0; ii<threadCount; ++ii){
            SearchTask task = new SearchTask((int) (start + size * ii / threadCount), (int) (start + size * (ii + 1) / threadCount));
            searches.add(task);
            addTask(task);
        }
        executeTasks();
    }

    /**
     * Every prime found, ascending.
     */
    public List<Integer> getPrimes(){
        List<Integer> primes = new ArrayList<>();
        for(SearchTask task : searches){
            primes.addAll(task.primes);
        }
        return primes;
    }

    private class SearchTask extends Task {
        private final int from;
        private final int to;
        private final List<Integer> primes = new ArrayList<>();

        public SearchTask(int from, int to){
            this.from = from;
            this.to = to;
        }

        @Override
        protected void run() {
            for(int candidate=from; candidate<to; ++candidate){
                if(isPrime(candidate)){
                    primes.add(candidate);
                }
                // Pause and stop requests are taken after every candidate.
                tryPause();
                if(shouldStop()) break;
            }
        }

        private boolean isPrime(int candidate){
            if(candidate < 2) return false;
            if(candidate % 2 == 0) return candidate == 2;
            // Trial division by odd numbers up to the floor of the square root; 25 gets maxFactor
            // 5 and fails at divisor 5.
            int maxFactor = (int) Math.sqrt(candidate);
            for(int divisor=3; divisor<=maxFactor; divisor+=2){
                if(candidate % divisor == 0) return false;
            }
            return true;
        }
    }
}
