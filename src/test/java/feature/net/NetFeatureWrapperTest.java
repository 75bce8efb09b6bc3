/*
 * Checks that runPart on example.com returns seven strings, the last keeping the organisation text
 * whole, commas included.
 */
package feature.net;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class NetFeatureWrapperTest {
    @Test
    public void runPartGivesSevenNetworkFeatures() {
        assertArrayEquals(new String[] {"1", "1", "2", "2", "5400.0", "19950814", "EXAMPLE-HOSTING - Example Hosting, Inc., US"},
                new NetFeatureWrapper().runPart("example.com"));
    }
}
