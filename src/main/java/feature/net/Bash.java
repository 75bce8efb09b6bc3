/*
 * Starts the command with ProcessBuilder, reads its standard output as UTF-8 line by line until
 * the stream ends, then waits for the process to exit. Each call to run starts a new process from
 * the same stored array.
 */
package feature.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Runs one command, given as an argument array so that nothing is re-split or re-quoted, and
 * returns what it writes to standard output.
 */
public class Bash {
    private final String[] cmd;

    public Bash(String[] cmd) {
        this.cmd = cmd;
    }

    /**
     * Returns the standard output with each line ending in "\n", or null when the command printed
     * nothing. Standard error goes to this program's own.
     */
    public String run() {
        try {
            // Standard error is inherited rather than piped, so a child that writes a lot of it
            // cannot stall on an unread pipe while this loop reads stdout.
            Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            StringBuilder output = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) output.append(line).append('\n');
            }
            // The exit status is not checked; a failing command that printed something still
            // returns that text.
            process.waitFor();
            // A command that prints only blank lines still returns non-null, for example "\n".
            return output.length() > 0 ? output.toString() : null;
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
