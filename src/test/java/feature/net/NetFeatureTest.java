/*
 * Queries NetFeature for one resolvable name and one unresolvable name, checking distinct
 * first-seen lists, averages and the registration date.
 */
package feature.net;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class NetFeatureTest {
    private final NetFeature net = new NetFeature();

    @Test
    public void prefixesAndAsesAreDistinctInFirstSeenOrder() {
        assertEquals(List.of("203.0.113.10", "203.0.113.20", "203.0.113.200"), net.AIP("cdn.example.net"));
        // The three addresses fall into two /25 prefixes: .10 and .20 in the lower one, .200 in
        // the upper.
        assertEquals(List.of("203.0.113.0/25", "203.0.113.128/25"), net.IPsSegment("cdn.example.net"));
        assertEquals(List.of("64502", "64503"), net.IPsAS("cdn.example.net"));
        // Both name servers sit in AS 64501, which counts once.
        assertEquals(List.of("ns1.example.net.", "ns3.example.net."), net.NS("cdn.example.net"));
        assertEquals(List.of("64501"), net.NSDispersity("cdn.example.net"));
        assertEquals(3, net.Org("cdn.example.net").size());
    }

    @Test
    public void ttlAveragesCoverEveryRecordAndNameServer() {
        assertEquals(80.0, net.TTLAverage("cdn.example.net"), 0.0);
        assertEquals(2700.0, net.NSTTL("cdn.example.net"), 0.0);
        // An unknown name gives -1.0 from TTLAverage but NaN from NSTTL; assertEquals with a
        // double delta treats NaN as equal to NaN.
        assertEquals(-1.0, net.TTLAverage("unknown.invalid"), 0.0);
        assertEquals(Double.NaN, net.NSTTL("unknown.invalid"), 0.0);
    }

    @Test
    public void regDateKeepsTheFirstEightDigits() {
        assertEquals("20191105", net.RegDate("cdn.example.net"));
        // With no registration data the date is null, not an empty string.
        assertEquals(null, net.RegDate("unknown.invalid"));
    }
}
