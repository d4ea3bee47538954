/*
 * Captures standard output while OdeTest.main runs, then checks that the second line describes how
 * y1 affects y2's rate and that the output ends with a blank line followed by an eleven-row table
 * running from t 0.0 with y 1.0 to t 1.0 with y close to -1.0.
 */
package maths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class OdeTableTest {

    @Test
    public void printsTheModelAndTheTableFromZeroToOne() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush is on, so every println reaches the buffer before it is read.
        System.setOut(new PrintStream(buffer, true));
        try {
            OdeTest.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim drops the final line break, so the last element is the table's last row; \R matches
        // any line-break style.
        String[] lines = buffer.toString().trim().split("\\R");
        assertTrue(lines[1].contains("y1 contributes strongly to the rate at which y2 changes"));
        // The eleven rows from 0.0 to 1.0 inclusive make the first row sit 11 lines from the end.
        String[] first = lines[lines.length - 11].split("\t");
        String[] last = lines[lines.length - 1].split("\t");
        assertEquals("0.0", first[0]);
        assertEquals("1.0", first[1]);
        assertEquals("1.0", last[0]);
        assertEquals(-1.0, Double.parseDouble(last[1]), 1e-9);
        assertEquals("", lines[lines.length - 12]);
    }
}
