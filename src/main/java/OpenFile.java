import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/**
 * A file opened for reading and its channel.
 */
class OpenFile {
    RandomAccessFile file;
    FileChannel channel;

    OpenFile(String name) throws FileNotFoundException {
        file = new RandomAccessFile(name, "r");
        channel = file.getChannel();
    }
}
