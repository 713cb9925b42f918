/*
 * Checks that a byte offset in the second primary extent of a segmented path is read from that
 * extent's stored file. The test fills FileCache's private static lookups (fileInfo, segmentInfo,
 * blockRefs, blockSizes) through reflection, then reads four bytes and opens two channels at the
 * same logical offset. The stored file holds bytes 0 to 255, each equal to its own index, so every
 * value read is also its offset in that file.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FileCache on a segmented file whose lookups stand in its caches, as the database would have
 * answered them: blocks of 8 bytes, two primary extents of two blocks, then extents of four.
 */
public class FileCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void blockInAPrimaryExtentPastTheFirstIsReadFromItsStoredFile() throws Exception {
        // Byte n of the file is n, so reading 93 proves that file offset 93 was used.
        byte[] content = new byte[256];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        File stored = folder.newFile();
        Files.write(stored.toPath(), content);
        String path = folder.getRoot() + "/segmented";

        FileInfo info = new FileInfo();
        info.totalLength = 256;
        SegmentInfo segments = new SegmentInfo();
        segments.primaryCount = 2;
        // With two-block primary extents, extent 0 covers blocks 0-1 and extent 1 covers blocks
        // 2-3. Block 3 is therefore the second block of extent 1.
        segments.primaryShift = 1;
        segments.secondaryCount = 1;
        segments.secondaryShift = 2;
        segments.tertiaryShift = 3;
        BlockRef extent = new BlockRef();
        extent.path = path;
        extent.index = 1;
        extent.storedName = stored.getPath();
        // Counted in blocks: 10 × 8 = 80 bytes into the stored file.
        extent.storedOffset = 10;
        ((Map) field("fileInfo").get(null)).put(path, info);
        ((Map) field("segmentInfo").get(null)).put(path, segments);
        ((BlockList) field("blockRefs").get(null)).add(extent);
        field("blockSizes").set(null, new long[] {8});

        // block 3, byte 5 lies in extent 1, stored from block 10 on: (10 + 1) * 8 + 5
        ByteBuffer dest = ByteBuffer.allocate(4);
        FileCache.readBytes(path, dest, 3 * 8 + 5, 4);
        // The four bytes are consecutive, 93 through 96, so the read does not cross into another
        // extent.
        assertEquals(93, dest.get(0));
        assertEquals(96, dest.get(3));
        // Both channel calls must be positioned at the mapped offset 93, not at the logical offset
        // 29.
        assertEquals(93, FileCache.openChannelAt(path, 3 * 8 + 5).position());
        assertEquals(93, FileCache.openChannel(path, 3 * 8 + 5).position());
        FileCache.closeAllChannels();
    }

    /**
     * Opens private static fields of FileCache; a misspelt name throws NoSuchFieldException.
     */
    private static Field field(String name) throws Exception {
        Field field = FileCache.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
