/*
 * Checks the slots of the array that featureFill returns, mostly by indexing single slots through
 * a helper and tracing small domains.
 */
package feature.lexical;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FeatureCollectTest {
    private final FeatureCollect collect = new FeatureCollect();

    private String feature(String domain, int index) {
        return collect.featureFill(domain)[index];
    }

    @Test
    public void featureFillGivesTheElevenLexicalFeatures() {
        // For "abc.com", slot 0 is the length 7 and slots 8 and 10 are both 3, the letters of
        // "abc" or "com".
        assertArrayEquals(new String[] {"7", "0", "1", "0", "0", "0.0", "0", "0", "3", "0", "3"},
                collect.featureFill("abc.com"));
    }

    @Test
    public void ipIsFoundAsFourDottedDigitGroupsAnywhere() {
        // Four dot-separated digit groups at the start set slot 1; "1.2.3.example" has only three,
        // so it stays 0.
        assertEquals("1", feature("10.0.0.1.example", 1));
        assertEquals("0", feature("1.2.3.example", 1));
    }

    @Test
    public void letterDigitSwitchesIgnoreOtherCharacters() {
        assertEquals("2", feature("ab12cd", 6));
        assertEquals("2", feature("ab-12-cd", 6));
        // The dot does not break the sequence: 1→a, a→2, 2→b gives 3 switches.
        assertEquals("3", feature("1a2.b", 6));
    }

    @Test
    public void specialCharactersAndRunsAreCutAtSeparators() {
        String[] features = collect.featureFill("ab12.com-9");
        assertEquals("1", features[3]);
        assertEquals("2", features[9]);
        assertEquals("3", features[10]);
        // Four separator characters appear here, yet slot 3 counts 3.
        assertEquals("3", feature("a/b_c d%e", 3));
        // The dot cuts the digit run in slot 9, so the longest side gives 4 in both cases.
        assertEquals("4", feature("1234.56", 9));
        assertEquals("4", feature("12.3456", 9));
    }

    @Test
    public void dotsAndLabelsAreCountedBetweenDots() {
        assertEquals("2", feature("www.example.com", 2));
        assertEquals("7", feature("www.example.com", 8));
        // The trailing dot leaves "a.b." at 1, not 2.
        assertEquals("1", feature("a.b.", 2));
    }

    @Test
    public void digitRateLeavesDotsOut() {
        String[] features = collect.featureFill("a1.com");
        assertEquals("1", features[4]);
        // One digit over the five non-dot characters of "a1.com" gives 0.2.
        assertEquals("0.2", features[5]);
        assertEquals("2", feature("AbC.com", 7));
    }
}
