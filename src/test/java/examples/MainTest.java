/*
 * Calls Main's performanceTest by reflection with no receiver, so it must be static. While it
 * runs, standard output is captured so its printed counts can be checked.
 */
package examples;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class MainTest {

    @Test
    public void performanceCountMatchesFoundPrimes() throws Exception {
        Method performanceTest = Main.class.getDeclaredMethod("performanceTest");
        performanceTest.setAccessible(true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(out, true));
        try {
            performanceTest.invoke(null);
        } finally {
            // Restored in finally so that a failing run does not leave output redirected.
            System.setOut(console);
        }
        // 664,579 primes lie below 10,000,000; each of the five inline counts must print that.
        Matcher counted = Pattern.compile("Counted (\\d+) in").matcher(out.toString());
        int runs = 0;
        for(; counted.find(); ++runs){
            assertEquals("664579", counted.group(1));
        }
        assertEquals(5, runs);
    }
}
