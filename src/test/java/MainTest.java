/*
 * Writes a two-line tab-separated file to a temporary folder, runs Main.main on it with System.out
 * captured, and checks that each input line comes back followed by a comma-joined row: the eleven
 * lexical values, then the network values. For the unresolvable domain the network values are -1
 * or 0.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mainPrintsOneFeatureRowPerDomain() throws Exception {
        File input = folder.newFile("domains.tsv");
        Files.writeString(input.toPath(), "example.com\tbenign\nunknown.invalid\tmalicious\n");
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        try {
            Main.main(new String[] {input.getPath()});
        } finally {
            // Restoring in finally keeps a failing main from leaving later tests writing into the
            // buffer.
            System.setOut(stdout);
        }
        // Line separators are normalised to "\n" so the comparison holds on every platform.
        assertEquals("example.com\tbenign\t11,0,1,0,0,0.0,0,0,7,0,7,450.0,2,1,1,2,2,5400.0,19950814, US\n"
                + "unknown.invalid\tmalicious\t15,0,1,0,0,0.0,0,0,7,0,7,-1.0,0,0,0,0,0,-1,-1,-1\n",
                output.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n"));
    }
}
