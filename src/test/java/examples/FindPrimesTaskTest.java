/*
 * Runs the search with start(), which blocks until every subtask has ended, and then checks the
 * list of primes it collected.
 */
package examples;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class FindPrimesTaskTest {

    private static List<Integer> primes(int start, int end, int threadCount){
        FindPrimesTask task = new FindPrimesTask(start, end, threadCount, FindPrimesTask.SearchMethod.BRUTE_FORCE);
        task.start();
        return task.getPrimes();
    }

    @Test
    public void findsEachPrimeOnceAcrossParts(){
        // Parts start at 0, 7, 14 and 21; 29, the end, is left out; 9 and 25 are squares of primes.
        assertEquals(Arrays.asList(2, 3, 5, 7, 11, 13, 17, 19, 23), primes(0, 29, 4));
    }

    @Test
    public void emptyRangeGivesNoPrimes(){
        // A size of 0 makes every slice run from 7 to 7, so no subtask tests anything.
        assertEquals(Collections.emptyList(), primes(7, 7, 3));
    }
}
