import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Collects what is written to it as text into a list: one item per line, each with its line end;
 * a flush also hands over the text of an unfinished line.
 */
class ListOutputStream extends OutputStream {
    private final ArrayList lines;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    ListOutputStream(ArrayList lines) {
        this.lines = lines;
    }

    public void write(int b) {
        pending.write(b);
        if (b == '\n') {
            flush();
        }
    }

    public void flush() {
        if (pending.size() > 0) {
            lines.add(pending.toString());
            pending.reset();
        }
    }
}
