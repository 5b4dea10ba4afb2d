/*
 * Runs Hagen_Poiseuille_eqn as a console program by scripting its answers on System.in and
 * capturing System.out. Each test pipes answers in prompt order (three values, a V or M choice,
 * then flow values) and reads back the first line that parses as a number. restore puts the real
 * console streams back after each test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class Hagen_Poiseuille_eqnTest {
    private static final String INVALID = "Invalid input... Program terminating.";
    private final InputStream stdin = System.in;
    private final PrintStream stdout = System.out;
    /**
     * JUnit makes a new instance per test, so each capture starts empty.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @AfterEach
    void restore() {
        System.setIn(stdin);
        System.setOut(stdout);
    }

    // Pipes the lines in, as from a file, all at once; the program's reader is opened on them anew.
    // System.in is set too, so a reader opened on it by the program fails here instead of hanging.
    private void type(String... lines) {
        System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8)));
        // The static reader is reassigned each time; otherwise it would still hold an earlier
        // test's exhausted stream.
        Hagen_Poiseuille_eqn.in = new BufferedReader(new InputStreamReader(System.in));
        System.setOut(new PrintStream(out, true));
    }

    private static double firstNumber(String text) {
        // Prompts that share a line with the result would make that line unparseable and be
        // skipped.
        for (String line : text.split("\\R")) {
            try {
                return Double.parseDouble(line);
            } catch (NumberFormatException notANumber) {
                // a prompt or a blank line
            }
        }
        // fail is generic, so it also serves as the double return value.
        return fail("no number printed in: " + text);
    }

    @Test
    void volumetricFlowGivesPressureDrop() throws Exception {
        type("10", "0.01", "0.001", "V", "0.002");
        Hagen_Poiseuille_eqn.main(null);
        assertEquals(5.026548, firstNumber(out.toString()), 1e-6);
        assertTrue(out.toString().contains("THANKS FOR USING HAGEN POISEUILLE'S PRESSURE GRADIENT CALCULATOR!"));
    }

    @Test
    void massFlowIsDividedByDensity() throws Exception {
        type("10", "0.01", "0.001", "M", "3", "1000");
        Hagen_Poiseuille_eqn.main(null);
        // Mass 3 over 1000 gives a flow of 0.003, 1.5 times the volumetric 0.002, so the result is
        // 1.5 × 5.026548.
        assertEquals(7.539822, firstNumber(out.toString()), 1e-6);
    }

    @Test
    void badInputOffersRestartAndOneStartsOver() throws Exception {
        // "ten" fails to parse, "1" accepts the restart, and the rest is a full valid run.
        type("ten", "1", "10", "0.01", "0.001", "V", "0.002");
        Hagen_Poiseuille_eqn.main(null);
        String text = out.toString();
        int invalid = text.indexOf(INVALID);
        int restart = text.indexOf("If you wish to restart press 1 else press 0: ");
        assertTrue(invalid >= 0 && restart > invalid, text);
        // Searching only after the restart prompt ties the number to the second run.
        assertEquals(5.026548, firstNumber(text.substring(restart)), 1e-6);
    }

    @Test
    void lowercaseChoiceIsInvalid() throws Exception {
        type("10", "0.01", "0.001", "v");
        // input reports the rejected choice by returning -1.
        assertEquals(-1, new Hagen_Poiseuille_eqn().input());
        assertTrue(out.toString().contains(INVALID));
    }
}
