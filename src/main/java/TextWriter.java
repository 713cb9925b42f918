import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes the rows' text to an export file.
 */
class TextWriter {
    private final BufferedWriter out;

    /** Opens path in the named encoding, appending to it when append is set. */
    TextWriter(String path, boolean append, String encoding) throws IOException {
        out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path, append), encoding));
    }

    void write(String text) throws IOException {
        out.write(text);
    }

    /** Flushes and closes the file; a failure is reported on System.err. */
    void close() {
        try {
            out.close();
        } catch (IOException ex) {
            System.err.println(ex);
        }
    }
}
