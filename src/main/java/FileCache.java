/*
 * Resolves logical paths to positions in real files and serves channels and byte reads from them,
 * with every lookup cached in static maps shared by all callers. A path either names a file opened
 * directly, or is looked up through database queries: a file record gives a block-size index, base
 * offset and total length, an optional segment record groups blocks into three tiers of extents,
 * and a per-extent record gives a stored file name and a block offset inside it. openChannelAt,
 * openStoredChannel and locateBlock each run that same resolution; the first two return a
 * positioned channel, while locateBlock passes its result through currentName and currentPosition
 * to readBytes, which serves reads from one 512 KiB window per stored file. loadBlockSizes must
 * run first, because every mapped lookup indexes blockSizes. Query and message text comes from
 * decodeString, which draws on the table built in the static initializer.
 */
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Holds only static members; nothing here creates an instance, and every method reads and writes
 * the same maps and current-position fields.
 */
public class FileCache {
    /**
     * Open files keyed by name, shared by direct paths and by stored names from extent records, so
     * a stored file reached from several logical paths is opened once; locateBlock and the open
     * methods add entries, and only closeAllChannels removes them.
     */
    private static final HashMap openFiles;
    /**
     * Logical path to its FileInfo record, filled by the three resolving methods on the first
     * successful file query; getFileSize reads it but never adds to it.
     */
    private static final HashMap fileInfo;
    /**
     * Logical path to SegmentInfo, present only when the segment query returned a row; without an
     * entry each block is its own extent.
     */
    private static final HashMap segmentInfo;
    /**
     * Resolved extents, searched with a probe BlockRef holding path and index; an entry is
     * appended on each database hit and nothing in this class removes one.
     */
    private static final BlockList blockRefs;
    /**
     * Stored names in the order their cache windows were created, oldest first, used to evict once
     * MAX_RECENT windows exist.
     */
    private static final LinkedList recentNames;

    private static final int MAX_RECENT = 10;
    /**
     * Stored file name to its single CachedBlock window; readBytes keeps at most MAX_RECENT
     * entries.
     */
    private static final HashMap blockCache;

    /**
     * Size of each window buffer: 512 * 1024 = 524288 bytes, so ten windows hold 5 MiB; a
     * readBytes request longer than this can never be served.
     */
    private static final int BLOCK_SIZE = 512 * 1024;
    /**
     * Block size per block-size index, filled by loadBlockSizes from slot 1 upward, so slot 0
     * stays 0 and file records must carry an index of 1 or more; while this is still null any
     * mapped lookup throws a NullPointerException.
     */
    private static long[] blockSizes = null;
    /**
     * Set together with currentPath by each successful openChannelAt.
     */
    private static FileChannel currentChannel = null;
    /**
     * Logical path that openCurrentChannel resolves again; set by setCurrentPath and by each
     * successful openChannelAt, and null before either, in which case openCurrentChannel throws a
     * NullPointerException.
     */
    private static String currentPath = null;
    /**
     * Result passed from locateBlock to readBytes: the file name to read and, below, the physical
     * offset in it; a failed lookup leaves both as the last success set them.
     */
    private static String currentName = null;
    private static long currentPosition = 0;

    /**
     * Masked entries built by the static initializer, 41 slots, indexed by decodeString.
     */
    private static final String[] strings;
    /**
     * Unmasked copies of strings, filled one slot at a time by decodeString on first use.
     */
    private static final String[] stringCache;

    static {
        // The string table is stored as two blobs of length-prefixed chunks,
        // each chunk masked with the blob's key and a 7-value rotating mask.
        String[] decoded = new String[41];
        // Next free slot in decoded; each chunk fills one.
        int decodeIndex = 0;
        String blob = "";
        int blobLength = blob.length();
        // Length of the first chunk of the first blob; every later chunk length is read from the
        // character that follows the previous chunk.
        int chunkLength = 10;
        // blobKey XORed with each of the seven mask values gives the per-character mask.
        int blobKey = 121;
        boolean lastBlob = false;
        // Starts at -1 so the pos++ at the top of each pass lands on index 0; on later passes that
        // increment steps past the length character.
        int pos = -1;

        // Runs one chunk per pass while the current blob has characters.
        while (blobLength > 0) {
            pos++;
            // Trace: with the first length of 10, the first chunk is characters 0 to 9, character
            // 10 holds the next chunk length, and the next chunk starts at 11.
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int idx = 0;
            do {
                int mask;
                // The mask cycles every seven characters, so characters 0 and 7 of a chunk share a
                // mask.
                switch (idx % 7) {
                    case 0: mask = 68; break;
                    case 1: mask = 54; break;
                    case 2: mask = 123; break;
                    case 3: mask = 19; break;
                    case 4: mask = 73; break;
                    case 5: mask = 94; break;
                    default: mask = 101; break;
                }
                chars[idx] = (char)(chars[idx] ^ (blobKey ^ mask));
                idx++;
            } while (idx < chars.length);

            // Interning lets equal entries share one String instance.
            decoded[decodeIndex++] = new String(chars).intern();

            // Advance past the chunk; if characters remain, the one at pos is the next chunk
            // length, and the pos++ at the top of the loop skips it.
            if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            // After the second blob the table is complete.
            if (lastBlob) {
                break;
            }
            // Switch to the second blob with its own first chunk length, 28, and key, 78, and
            // restart pos at -1.
            blob = "";
            blobLength = blob.length();
            chunkLength = 28;
            blobKey = 78;
            lastBlob = true;
            pos = -1;
        }

        // The maps and lists are created after the string table; their capacities are initial
        // sizes only.
        strings = decoded;
        stringCache = new String[41];
        openFiles = new HashMap(32);
        fileInfo = new HashMap(32);
        segmentInfo = new HashMap(32);
        blockRefs = new BlockList();
        recentNames = new LinkedList();
        blockCache = new HashMap(16);
    }

    /**
     * Reads the block-size table in two passes over the same query: the first keeps column 1 of
     * the last row as the count and sizes the array to count + 1, the second stores column 2 of
     * each row into slots 1, 2, 3 and onward, so the row count must not exceed that value.
     * Failures are printed and rethrown; blockSizes keeps its old value unless the failure comes
     * after the new array is assigned.
     */
    public static void loadBlockSizes()
            throws Exception {
        Connection conn = null;
        Statement stmt = null;
        try {
            conn = DriverManager.getConnection(Constants.CONNECTION_URL);
            stmt = conn.createStatement();

            // Trace: key -2997 selects slot 27 of the string table.
            StringBuffer query = new StringBuffer(decodeString(-2997, -11019));

            ResultSet rs = stmt.executeQuery(query.toString());

            int count = 0;
            // Only the last row's first column survives this loop; an empty result leaves count at
            // 0 and an array of one slot.
            while (rs.next()) {
                count = rs.getInt(1);
            }

            rs.close();

            // Slot 0 is never written, so indexes from file records start at 1.
            blockSizes = new long[count + 1];

            // The same query is run again to read the block sizes themselves.
            rs = stmt.executeQuery(query.toString());

            int index = 1;
            while (rs.next()) {
                // Trace: three rows put their second columns into slots 1, 2 and 3 of a four-slot
                // array.
                blockSizes[index++] = rs.getLong(2);
            }

            rs.close();
        } catch (Exception ex) {
            System.out.println(decodeString(-2979, 1309) + ex.getMessage());
            // Rethrown after printing so callers see the failure; finally still closes the
            // statement and then the connection.
            throw ex;
        } finally {
            // Close errors are ignored so one failing close neither skips the other nor replaces
            // the exception already in flight.
            try { if (stmt != null) stmt.close(); } catch (Exception ex) {}
            try { if (conn != null) conn.close(); } catch (Exception ex) {}
        }
    }

    /**
     * Records the logical path for openCurrentChannel without opening anything, and always returns
     * null.
     */
    public static FileChannel setCurrentPath(String path) {
        currentPath = path;
        return null;
    }

    /**
     * Resolves path and position to a channel positioned at the matching physical byte and records
     * it in currentChannel and currentPath. Returns null after printing a message when the file
     * record or extent record is missing or a query fails; I/O errors from opening or positioning
     * propagate.
     */
    public static FileChannel openChannelAt(String path, long position)
            throws Exception {
        // Paths failing this prefix test are plain files: opened once, cached under their own
        // name, and positioned directly at position.
        if (!path.startsWith("")) {
            if (!openFiles.containsKey(path)) {
                OpenFile openFile = new OpenFile(path);
                openFiles.put(path, openFile);
            }
            // The cached channel is shared, so anyone holding it from an earlier call sees its
            // position move.
            currentChannel = ((OpenFile) openFiles.get(path)).channel;
            currentPath = path;
            currentChannel.position(position);
            return currentChannel;
        }

        int blockIndex = -1;
        long baseOffset = -1L;
        long totalLength = -1L;

        // A cached FileInfo skips both metadata queries, the segment query included.
        if (fileInfo.containsKey(path)) {
            blockIndex = ((FileInfo) fileInfo.get(path)).blockIndex;
            baseOffset = ((FileInfo) fileInfo.get(path)).baseOffset;
            totalLength = ((FileInfo) fileInfo.get(path)).totalLength;
        } else {
            FileInfo info = new FileInfo();
            Connection conn = null;
            Statement stmt = null;
            try {
                conn = DriverManager.getConnection(Constants.CONNECTION_URL);
                stmt = conn.createStatement();

                StringBuffer query = new StringBuffer(decodeString(-2981, -12835));
                query.append(path);
                query.append("");

                ResultSet rs = stmt.executeQuery(query.toString());
                if (rs.next()) {
                    blockIndex = rs.getInt(1);
                    baseOffset = rs.getLong(2);
                    totalLength = rs.getLong(3);
                    info.blockIndex = blockIndex;
                    info.baseOffset = baseOffset;
                    info.totalLength = totalLength;

                    // Cached before the segment query runs, so if that query throws, the path
                    // stays cached without segment data and later calls treat every block as its
                    // own extent.
                    fileInfo.put(path, info);
                } else {
                    System.out.println(decodeString(-2998, -30344) + path + decodeString(-3004, -27519));
                    rs.close();
                    // Nothing is cached for a path with no file record, so each call repeats the
                    // query.
                    return null;
                }
                rs.close();

                query.delete(0, query.length());
                query.append(decodeString(-2959, 16642));
                query.append(blockIndex);
                query.append(decodeString(-2954, -22225));
                query.append(baseOffset);

                rs = stmt.executeQuery(query.toString());
                // The segment row is optional; columns 1 to 3 fill the tier counts and 4 to 7 the
                // shifts, a shift s meaning extents of 2^s blocks.
                if (rs.next()) {
                    SegmentInfo segInfo = new SegmentInfo();
                    segInfo.primaryCount = rs.getLong(1);
                    segInfo.secondaryCount = rs.getLong(2);
                    segInfo.tertiaryCount = rs.getLong(3);
                    segInfo.primaryShift = rs.getInt(4);
                    segInfo.secondaryShift = rs.getInt(5);
                    segInfo.tertiaryShift = rs.getInt(6);
                    segInfo.quaternaryShift = rs.getInt(7);
                    segmentInfo.put(path, segInfo);
                }
                rs.close();
            } catch (Exception ex) {
                System.out.println(decodeString(-2960, 21715) + ex.getMessage());
                System.out.println(decodeString(-3003, 20873) + path);
                return null;
            } finally {
                try { if (stmt != null) stmt.close(); } catch (Exception ex) {}
                try { if (conn != null) conn.close(); } catch (Exception ex) {}
            }
        }

        // Block number within the logical file; blockSizes must already hold this index.
        long blockNumber = position / blockSizes[blockIndex];
        // Without segment data the extent index is the block number itself.
        long localIndex = blockNumber;
        // Maps the block number to an extent index over three tiers: primaryCount extents of
        // 2^primaryShift blocks, then secondaryCount extents of 2^secondaryShift blocks, then
        // extents of 2^tertiaryShift blocks numbered onward. Each power is cast to int, so a shift
        // of 31 or more saturates at Integer.MAX_VALUE.
        if (segmentInfo.containsKey(path)) {
            SegmentInfo segInfo = (SegmentInfo) segmentInfo.get(path);
            if (blockNumber < segInfo.primaryCount * (int)Math.pow(2.0, segInfo.primaryShift)) {
                localIndex = blockNumber / (int)Math.pow(2.0, segInfo.primaryShift);
            } else if (blockNumber < segInfo.primaryCount * (int)Math.pow(2.0, segInfo.primaryShift)
                    + segInfo.secondaryCount * (int)Math.pow(2.0, segInfo.secondaryShift)) {
                // Trace with primaryCount 4, primaryShift 1, secondaryCount 3, secondaryShift 2:
                // the first tier covers blocks 0 to 7, the second 8 to 19, and block 13 gets
                // extent 4 + (13 - 8) / 4 = 5.
                localIndex = segInfo.primaryCount
                        + (blockNumber - segInfo.primaryCount * (int)Math.pow(2.0, segInfo.primaryShift))
                        / (int)Math.pow(2.0, segInfo.secondaryShift);
            } else {
                // Blocks from the end of the second tier on fall into tertiary extents numbered
                // after primaryCount + secondaryCount.
                localIndex = segInfo.primaryCount + segInfo.secondaryCount
                        + (blockNumber - (segInfo.primaryCount * (int)Math.pow(2.0, segInfo.primaryShift)
                        + segInfo.secondaryCount * (int)Math.pow(2.0, segInfo.secondaryShift)))
                        / (int)Math.pow(2.0, segInfo.tertiaryShift);
            }
        }

        // Probe for blockRefs; on a hit it is replaced by the stored entry carrying the stored
        // name and offset.
        BlockRef ref = new BlockRef();
        ref.path = path;
        ref.index = localIndex;

        String storedName = null;
        long storedOffset = 0L;
        int idx = blockRefs.lastIndexOf(ref);
        if (idx >= 0) {
            ref = blockRefs.get(idx);
            storedName = ref.storedName;
            storedOffset = ref.storedOffset;
        } else {
            // On a miss the extent record is fetched by block-size index, base offset, total
            // length and extent index.
            StringBuffer query = new StringBuffer(64);
            query.append(decodeString(-3006, 9686));
            query.append(blockIndex);
            query.append(decodeString(-2957, -25323));
            query.append(baseOffset);
            query.append(decodeString(-3008, -7276));
            query.append(totalLength);
            query.append(decodeString(-2978, -23951));
            query.append(localIndex);
            query.append(decodeString(-2977, 31648));

            Connection conn = null;
            Statement stmt = null;
            try {
                conn = DriverManager.getConnection(Constants.CONNECTION_URL);
                stmt = conn.createStatement();

                ResultSet rs = stmt.executeQuery(query.toString());
                if (rs.next()) {
                    storedName = rs.getString(1);
                    storedOffset = rs.getLong(2);
                    ref.storedOffset = storedOffset;
                    ref.storedName = storedName;

                    // Cached only on success, so a missing extent is queried again on the next
                    // call.
                    blockRefs.add(ref);
                } else {
                    rs.close();
                    System.out.println(decodeString(-3002, -6713) + localIndex + decodeString(-2995, -7978) + path);
                    return null;
                }
                rs.close();
            } catch (Exception ex) {
                System.out.println(decodeString(-2980, 1465) + ex.getMessage());
                System.out.println(decodeString(-2987, 7402) + localIndex + decodeString(-2992, -534) + path);
                return null;
            } finally {
                try { if (stmt != null) stmt.close(); } catch (Exception ex) {}
                try { if (conn != null) conn.close(); } catch (Exception ex) {}
            }
        }

        // First logical block of the extent, the inverse of the mapping above; for extent 5 in the
        // earlier trace it is 8 + (5 - 4) * 4 = 12.
        long extentStartBlock = localIndex;
        if (segmentInfo.containsKey(path)) {
            SegmentInfo segInfo = (SegmentInfo) segmentInfo.get(path);
            if (localIndex < segInfo.primaryCount) {
                extentStartBlock = localIndex * (int)Math.pow(2.0, segInfo.primaryShift);
            } else if (localIndex < segInfo.primaryCount + segInfo.secondaryCount) {
                extentStartBlock = segInfo.primaryCount * (int)Math.pow(2.0, segInfo.primaryShift)
                        + (localIndex - segInfo.primaryCount)
                        * (int)Math.pow(2.0, segInfo.secondaryShift);
            } else {
                extentStartBlock = segInfo.primaryCount * (int)Math.pow(2.0, segInfo.primaryShift)
                        + segInfo.secondaryCount * (int)Math.pow(2.0, segInfo.secondaryShift)
                        + (localIndex - (segInfo.primaryCount + segInfo.secondaryCount))
                        * (int)Math.pow(2.0, segInfo.tertiaryShift);
            }
        }

        // Physical byte = (block offset within the extent + storedOffset) * block size + byte
        // offset within the block. Trace with block size 1000, position 13500, extent start 12 and
        // storedOffset 30: (13 - 12 + 30) * 1000 + 500 = 31500. Without segment data the extent
        // start equals the block number, giving storedOffset * size + position mod size.
        long physicalOffset = (blockNumber - extentStartBlock + storedOffset) * blockSizes[blockIndex]
                + (position - blockNumber * blockSizes[blockIndex]);

        // Stored files are cached by storedName, while currentPath keeps the logical path so
        // openCurrentChannel resolves it again from the start.
        if (openFiles.containsKey(storedName)) {
            currentChannel = ((OpenFile) openFiles.get(storedName)).channel;
            currentPath = path;
            currentChannel.position(physicalOffset);
            return currentChannel;
        } else {
            OpenFile openFile = new OpenFile(storedName);
            openFiles.put(storedName, openFile);
            currentChannel = ((OpenFile) openFiles.get(storedName)).channel;
            currentPath = path;
            currentChannel.position(physicalOffset);
            return currentChannel;
        }
    }

    /**
     * Re-resolves the path last stored in currentPath at a new position, so each call repeats the
     * full lookup through the caches.
     */
    public static FileChannel openCurrentChannel(long position)
            throws Exception {
        return openChannelAt(currentPath, position);
    }

    /**
     * Closes every cached channel and then its file, ignoring close errors so the rest still
     * close, and empties openFiles. Cache windows, metadata caches and blockRefs survive, and
     * later lookups reopen files as needed.
     */
    public static void closeAllChannels() {
        Iterator it = openFiles.values().iterator();
        while (it.hasNext()) {
            OpenFile openFile = (OpenFile) it.next();
            try {
                openFile.channel.close();
                openFile.file.close();
            } catch (Exception e) {}
        }
        openFiles.clear();
    }

    /**
     * Returns the size in bytes of a plain file, opened, measured and closed on each call, or for
     * a mapped path the size from a database query. Missing records end in FileNotFoundException;
     * other failures are rethrown.
     */
    public static long getFileSize(String path)
            throws Exception {
        long size = -1L;
        if (!path.startsWith("")) {
            RandomAccessFile raf = new RandomAccessFile(path, "");
            FileChannel channel = raf.getChannel();
            size = channel.size();

            channel.close();
            raf.close();

            // A size of zero or less is replaced by the entry in Constants.FALLBACK_SIZES, which
            // must be a Long; with no entry the measured size is returned after a message on
            // standard error.
            if (size <= 0L) {
                Object fallback = Constants.FALLBACK_SIZES.get(path);
                if (fallback != null) {
                    size = ((Long) fallback).longValue();
                } else {
                    System.err.println(decodeString(-2999, -28302) + path);
                }
            }
            return size;
        }

        int blockIndex = -1;
        long baseOffset = -1L;
        long totalLength = -1L;
        boolean success = true;

        // A connection is opened even when fileInfo already holds the record, since the size query
        // always runs.
        Connection conn = null;
        Statement stmt = null;
        try {
            conn = DriverManager.getConnection(Constants.CONNECTION_URL);
            stmt = conn.createStatement();

            // Reads the cache but, unlike the open methods, never stores a record it queries.
            if (fileInfo.containsKey(path)) {
                blockIndex = ((FileInfo) fileInfo.get(path)).blockIndex;
                baseOffset = ((FileInfo) fileInfo.get(path)).baseOffset;
                totalLength = ((FileInfo) fileInfo.get(path)).totalLength;
            } else {
                String queryStr = decodeString(-2993, 11885) + path + "";
                ResultSet rs = stmt.executeQuery(queryStr);
                if (rs.next()) {
                    blockIndex = rs.getInt(1);
                    baseOffset = rs.getLong(2);
                    totalLength = rs.getLong(3);
                    rs.close();
                } else {
                    // A missing record sets success to false rather than returning, so finally
                    // closes the statement and connection before FileNotFoundException is thrown
                    // below.
                    System.out.println(decodeString(-2958, -28762) + path);
                    success = false;
                    rs.close();
                }
            }

            if (success) {
                StringBuffer query = new StringBuffer(64);
                // The size query is keyed by block-size index, base offset and total length.
                query.append(decodeString(-3007, -10205));
                query.append(blockIndex);
                query.append(decodeString(-2985, 31059));
                query.append(baseOffset);
                query.append(decodeString(-2996, -1485));
                query.append(totalLength);
                ResultSet rs = stmt.executeQuery(query.toString());
                if (rs.next()) {
                    size = rs.getLong(1);
                    rs.close();
                } else {
                    System.out.println(decodeString(-2983, 12824) + path);
                    success = false;
                    rs.close();
                }
            }
        } catch (Exception ex) {
            System.out.println(decodeString(-2989, 27825) + path);
            System.out.println(ex.getMessage());
            // Query and connection errors are rethrown as they are, not turned into
            // FileNotFoundException.
            throw ex;
        } finally {
            try { if (stmt != null) stmt.close(); } catch (Exception ex) {}
            try { if (conn != null) conn.close(); } catch (Exception ex) {}
        }

        if (success) {
            return size;
        } else {
            // Reached when either the file record or the size row is missing.
            throw new FileNotFoundException();
        }
    }

    /**
     * Runs the same resolution as openChannelAt with its own query and message strings, but
     * returns the positioned channel without touching currentChannel or currentPath. Returns null
     * after a message when a record is missing or a query fails.
     */
    public static FileChannel openStoredChannel(String path, long position)
            throws Exception {
        long localIndex;
        if (!path.startsWith("")) {
            // Plain file: reuse or open the cached channel and seek to position.
            if (openFiles.containsKey(path)) {
                FileChannel channel = ((OpenFile) openFiles.get(path)).channel;
                channel.position(position);
                return channel;
            } else {
                OpenFile openFile = new OpenFile(path);
                openFiles.put(path, openFile);
                FileChannel channel = openFile.channel;
                channel.position(position);
                return channel;
            }
        } else {
            // Starts at 0 rather than -1; the cached or queried record always overwrites it before
            // use, or the method returns.
            int blockIndex = 0;
            long baseOffset = -1L;
            long totalLength = -1L;

            if (fileInfo.containsKey(path)) {
                blockIndex = ((FileInfo) fileInfo.get(path)).blockIndex;
                baseOffset = ((FileInfo) fileInfo.get(path)).baseOffset;
                totalLength = ((FileInfo) fileInfo.get(path)).totalLength;
            } else {
                FileInfo fi = new FileInfo();
                Connection conn = null;
                Statement stmt = null;
                try {
                    conn = DriverManager.getConnection(Constants.CONNECTION_URL);
                    stmt = conn.createStatement();

                    StringBuffer sb = new StringBuffer(decodeString(-2981, -12835));
                    sb.append(path);
                    sb.append("");
                    ResultSet rs = stmt.executeQuery(sb.toString());
                    if (rs.next()) {
                        blockIndex = rs.getInt(1);
                        baseOffset = rs.getLong(2);
                        totalLength = rs.getLong(3);
                        fi.blockIndex = blockIndex;
                        fi.baseOffset = baseOffset;
                        fi.totalLength = totalLength;

                        // As in openChannelAt, cached before the segment query runs.
                        fileInfo.put(path, fi);
                    } else {
                        System.out.println(decodeString(-3005, -5028) + path + decodeString(-2956, 1058));
                        rs.close();
                        return null;
                    }
                    rs.close();

                    sb.delete(0, sb.length());
                    sb.append(decodeString(-2991, 6851));
                    sb.append(blockIndex);
                    sb.append(decodeString(-2982, -28558));
                    sb.append(baseOffset);
                    rs = stmt.executeQuery(sb.toString());
                    if (rs.next()) {
                        SegmentInfo si = new SegmentInfo();
                        si.primaryCount = rs.getLong(1);
                        si.secondaryCount = rs.getLong(2);
                        si.tertiaryCount = rs.getLong(3);
                        si.primaryShift = rs.getInt(4);
                        si.secondaryShift = rs.getInt(5);
                        si.tertiaryShift = rs.getInt(6);
                        si.quaternaryShift = rs.getInt(7);
                        segmentInfo.put(path, si);
                    }
                    rs.close();
                } catch (Exception ex) {
                    System.out.println(decodeString(-2988, -23086) + ex.getMessage());
                    System.out.println(decodeString(-2994, -1504) + path);
                    return null;
                } finally {
                    try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
                    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
                }
            }

            // Same three-tier extent mapping as openChannelAt; a change here must be made in all
            // three resolving methods.
            long blockNumber = position / blockSizes[blockIndex];
            localIndex = blockNumber;

            if (segmentInfo.containsKey(path)) {
                SegmentInfo si = (SegmentInfo) segmentInfo.get(path);
                if (blockNumber < si.primaryCount * (int)Math.pow(2.0, si.primaryShift)) {
                    localIndex = blockNumber / (int)Math.pow(2.0, si.primaryShift);
                } else if (blockNumber < si.primaryCount * (int)Math.pow(2.0, si.primaryShift)
                        + si.secondaryCount * (int)Math.pow(2.0, si.secondaryShift)) {
                    localIndex = si.primaryCount
                            + (blockNumber - si.primaryCount * (int)Math.pow(2.0, si.primaryShift))
                            / (int)Math.pow(2.0, si.secondaryShift);
                } else {
                    localIndex = si.primaryCount + si.secondaryCount
                            + (blockNumber - (si.primaryCount * (int)Math.pow(2.0, si.primaryShift)
                                             + si.secondaryCount * (int)Math.pow(2.0, si.secondaryShift)))
                            / (int)Math.pow(2.0, si.tertiaryShift);
                }
            }

            BlockRef br = new BlockRef();
            br.path = path;
            br.index = localIndex;
            String storedName = null;
            long storedOffset = 0L;
            // A hit reuses the stored name and offset without a query.
            int index = blockRefs.lastIndexOf(br);
            if (index >= 0) {
                br = blockRefs.get(index);
                storedName = br.storedName;
                storedOffset = br.storedOffset;
            } else {
                StringBuffer sb = new StringBuffer(64);
                sb.append(decodeString(-2990, 14500));
                sb.append(blockIndex);
                sb.append(decodeString(-2953, -20617));
                sb.append(baseOffset);
                sb.append(decodeString(-3001, -17461));
                sb.append(totalLength);
                sb.append(decodeString(-2986, 9696));
                sb.append(localIndex);
                sb.append(decodeString(-2984, 9459));

                Connection conn = null;
                Statement stmt = null;
                try {
                    conn = DriverManager.getConnection(Constants.CONNECTION_URL);
                    stmt = conn.createStatement();

                    ResultSet rs = stmt.executeQuery(sb.toString());
                    if (rs.next()) {
                        storedName = rs.getString(1);
                        storedOffset = rs.getLong(2);
                        br.storedOffset = storedOffset;
                        br.storedName = storedName;

                        // Only successful lookups are cached.
                        blockRefs.add(br);
                    } else {
                        rs.close();
                        System.out.println(decodeString(-3000, -7119) + localIndex + decodeString(-2992, -534) + path);
                        return null;
                    }
                    rs.close();
                } catch (Exception ex) {
                    System.out.println(decodeString(-2952, -577) + ex.getMessage());
                    System.out.println(decodeString(-2955, 25349) + localIndex + decodeString(-2992, -534) + path);
                    return null;
                } finally {
                    try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
                    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
                }
            }

            // Extent start block, as traced in openChannelAt.
            long extentStartBlock = localIndex;
            if (segmentInfo.containsKey(path)) {
                SegmentInfo si = (SegmentInfo) segmentInfo.get(path);
                if (localIndex < si.primaryCount) {
                    extentStartBlock = localIndex * (int)Math.pow(2.0, si.primaryShift);
                } else if (localIndex < si.primaryCount + si.secondaryCount) {
                    extentStartBlock = si.primaryCount * (int)Math.pow(2.0, si.primaryShift)
                            + (localIndex - si.primaryCount)
                            * (int)Math.pow(2.0, si.secondaryShift);
                } else {
                    extentStartBlock = si.primaryCount * (int)Math.pow(2.0, si.primaryShift)
                            + si.secondaryCount * (int)Math.pow(2.0, si.secondaryShift)
                            + (localIndex - (si.primaryCount + si.secondaryCount))
                            * (int)Math.pow(2.0, si.tertiaryShift);
                }
            }

            // Same physical offset formula as openChannelAt.
            long physicalOffset = (blockNumber - extentStartBlock + storedOffset) * blockSizes[blockIndex]
                    + (position - blockNumber * blockSizes[blockIndex]);
            // Channels are shared, so a caller still holding one from an earlier call sees its
            // position moved by this seek.
            if (openFiles.containsKey(storedName)) {
                FileChannel channel = ((OpenFile) openFiles.get(storedName)).channel;
                channel.position(physicalOffset);
                return channel;
            } else {
                OpenFile openFile = new OpenFile(storedName);
                openFiles.put(storedName, openFile);
                FileChannel channel = openFile.channel;
                channel.position(physicalOffset);
                return channel;
            }
        }
    }

    /**
     * Delegates unchanged to openStoredChannel.
     */
    public static FileChannel openChannel(String path, long position)
            throws Exception {
        return openStoredChannel(path, position);
    }

    /**
     * Reads length bytes at logical position into dest from index 0, through one cached window per
     * stored file. Returns true when the bytes were copied, false when the lookup fails or the
     * window cannot supply length bytes; I/O errors propagate.
     */
    public static boolean readBytes(String path, ByteBuffer dest,
            long position, int length)
            throws Exception {
        // locateBlock also makes sure the stored file is in openFiles, so the openFiles.get calls
        // below find it.
        if (!locateBlock(path, position)) {
            return false;
        }

        // Copied at once because the next locateBlock call overwrites these fields.
        String name = currentName;
        long pos = currentPosition;

        Object cached = blockCache.get(name);
        if (cached != null) {
            CachedBlock block = (CachedBlock) cached;
            // Hit when [pos, pos + length) lies inside [start, start + window length). Trace:
            // start 1000, window length 524288, pos 2000 and length 100 is a hit copied from
            // window offset 1000.
            if (block.start <= pos && pos + length <= block.start + block.length) {
                ByteUtil.copyBytes(block.data, (int)(pos - block.start), dest, 0, length);
                return true;
            }
            // Miss on an existing window: it is refilled from pos, replacing the old contents, and
            // its place in recentNames stays as it was.
            FileChannel channel = ((OpenFile) openFiles.get(name)).channel;
            channel.position(pos);

            block.data.clear();
            // read returns the bytes read, fewer than BLOCK_SIZE near the end of the file and -1
            // at its end; a count below length makes the call return false.
            block.length = channel.read(block.data);
            block.start = pos;
            if (length <= block.length) {
                ByteUtil.copyBytes(block.data, 0, dest, 0, length);
                return true;
            }
        } else {
            FileChannel channel = ((OpenFile) openFiles.get(name)).channel;
            channel.position(pos);

            // First read from this stored file: a new 512 KiB window is allocated and filled from
            // pos.
            CachedBlock block = new CachedBlock();
            block.data = ByteBuffer.allocate(BLOCK_SIZE);
            block.data.clear();
            block.length = channel.read(block.data);
            block.start = pos;

            // Eviction follows creation order: with ten windows held, the eleventh distinct file
            // drops the window created first, whether or not it was read since.
            if (recentNames.size() >= MAX_RECENT) {
                String oldest = (String) recentNames.removeFirst();
                blockCache.remove(oldest);
            }
            recentNames.add(name);
            // Keyed by stored name, so every logical path that maps into the same file shares this
            // window.
            blockCache.put(name, block);
            if (length <= block.length) {
                ByteUtil.copyBytes(block.data, 0, dest, 0, length);
                return true;
            }
        }

        // Reached only when the read came back shorter than length, on either path.
        return false;
    }

    /**
     * Runs the same resolution as openStoredChannel with the same queries, but instead of seeking
     * it leaves the stored file name in currentName and the physical offset in currentPosition for
     * readBytes, opening the file if needed. Returns false after a message on a missing record or
     * failed query, leaving those fields unchanged.
     */
    private static boolean locateBlock(String path, long position)
            throws Exception {
        long localIndex;
        // Plain files resolve to themselves: the name is the path and the offset the position.
        if (!path.startsWith("")) {
            if (openFiles.containsKey(path)) {
                currentName = path;
                currentPosition = position;
                return true;
            } else {
                OpenFile openFile = new OpenFile(path);
                openFiles.put(path, openFile);
                currentName = path;
                currentPosition = position;
                return true;
            }
        } else {
            int blockIndex = 0;
            long baseOffset = -1L;
            long totalLength = -1L;

            if (fileInfo.containsKey(path)) {
                blockIndex = ((FileInfo) fileInfo.get(path)).blockIndex;
                baseOffset = ((FileInfo) fileInfo.get(path)).baseOffset;
                totalLength = ((FileInfo) fileInfo.get(path)).totalLength;
            } else {
                FileInfo fi = new FileInfo();
                Connection conn = null;
                Statement stmt = null;
                try {
                    conn = DriverManager.getConnection(Constants.CONNECTION_URL);
                    stmt = conn.createStatement();

                    StringBuffer sb = new StringBuffer(decodeString(-2981, -12835));
                    sb.append(path);
                    sb.append("");
                    ResultSet rs = stmt.executeQuery(sb.toString());
                    if (rs.next()) {
                        blockIndex = rs.getInt(1);
                        baseOffset = rs.getLong(2);
                        totalLength = rs.getLong(3);
                        fi.blockIndex = blockIndex;
                        fi.baseOffset = baseOffset;
                        fi.totalLength = totalLength;

                        fileInfo.put(path, fi);
                    } else {
                        System.out.println(decodeString(-3005, -5028) + path + decodeString(-2956, 1058));
                        rs.close();
                        return false;
                    }
                    rs.close();

                    sb.delete(0, sb.length());
                    sb.append(decodeString(-2991, 6851));
                    sb.append(blockIndex);
                    sb.append(decodeString(-2982, -28558));
                    sb.append(baseOffset);
                    rs = stmt.executeQuery(sb.toString());
                    if (rs.next()) {
                        SegmentInfo si = new SegmentInfo();
                        si.primaryCount = rs.getLong(1);
                        si.secondaryCount = rs.getLong(2);
                        si.tertiaryCount = rs.getLong(3);
                        si.primaryShift = rs.getInt(4);
                        si.secondaryShift = rs.getInt(5);
                        si.tertiaryShift = rs.getInt(6);
                        si.quaternaryShift = rs.getInt(7);
                        segmentInfo.put(path, si);
                    }
                    rs.close();
                } catch (Exception ex) {
                    System.out.println(decodeString(-2988, -23086) + ex.getMessage());
                    System.out.println(decodeString(-2994, -1504) + path);
                    return false;
                } finally {
                    try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
                    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
                }
            }

            // Same extent mapping as the other two resolving methods.
            long blockNumber = position / blockSizes[blockIndex];
            localIndex = blockNumber;

            if (segmentInfo.containsKey(path)) {
                SegmentInfo si = (SegmentInfo) segmentInfo.get(path);
                if (blockNumber < si.primaryCount * (int)Math.pow(2.0, si.primaryShift)) {
                    localIndex = blockNumber / (int)Math.pow(2.0, si.primaryShift);
                } else if (blockNumber < si.primaryCount * (int)Math.pow(2.0, si.primaryShift)
                        + si.secondaryCount * (int)Math.pow(2.0, si.secondaryShift)) {
                    localIndex = si.primaryCount
                            + (blockNumber - si.primaryCount * (int)Math.pow(2.0, si.primaryShift))
                            / (int)Math.pow(2.0, si.secondaryShift);
                } else {
                    localIndex = si.primaryCount + si.secondaryCount
                            + (blockNumber - (si.primaryCount * (int)Math.pow(2.0, si.primaryShift)
                                             + si.secondaryCount * (int)Math.pow(2.0, si.secondaryShift)))
                            / (int)Math.pow(2.0, si.tertiaryShift);
                }
            }

            BlockRef br = new BlockRef();
            br.path = path;
            br.index = localIndex;
            String storedName = null;
            long storedOffset = 0L;
            int index = blockRefs.lastIndexOf(br);
            if (index >= 0) {
                br = blockRefs.get(index);
                storedName = br.storedName;
                storedOffset = br.storedOffset;
            } else {
                StringBuffer sb = new StringBuffer(64);
                sb.append(decodeString(-2990, 14500));
                sb.append(blockIndex);
                sb.append(decodeString(-2953, -20617));
                sb.append(baseOffset);
                sb.append(decodeString(-3001, -17461));
                sb.append(totalLength);
                sb.append(decodeString(-2986, 9696));
                sb.append(localIndex);
                sb.append(decodeString(-2984, 9459));

                Connection conn = null;
                Statement stmt = null;
                try {
                    conn = DriverManager.getConnection(Constants.CONNECTION_URL);
                    stmt = conn.createStatement();

                    ResultSet rs = stmt.executeQuery(sb.toString());
                    if (rs.next()) {
                        storedName = rs.getString(1);
                        storedOffset = rs.getLong(2);
                        br.storedOffset = storedOffset;
                        br.storedName = storedName;

                        blockRefs.add(br);
                    } else {
                        rs.close();
                        System.out.println(decodeString(-3000, -7119) + localIndex + decodeString(-2992, -534) + path);
                        return false;
                    }
                    rs.close();
                } catch (Exception ex) {
                    System.out.println(decodeString(-2952, -577) + ex.getMessage());
                    System.out.println(decodeString(-2955, 25349) + localIndex + decodeString(-2992, -534) + path);
                    return false;
                } finally {
                    try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
                    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
                }
            }

            long extentStartBlock = localIndex;
            if (segmentInfo.containsKey(path)) {
                SegmentInfo si = (SegmentInfo) segmentInfo.get(path);
                if (localIndex < si.primaryCount) {
                    extentStartBlock = localIndex * (int)Math.pow(2.0, si.primaryShift);
                } else if (localIndex < si.primaryCount + si.secondaryCount) {
                    extentStartBlock = si.primaryCount * (int)Math.pow(2.0, si.primaryShift)
                            + (localIndex - si.primaryCount)
                            * (int)Math.pow(2.0, si.secondaryShift);
                } else {
                    extentStartBlock = si.primaryCount * (int)Math.pow(2.0, si.primaryShift)
                            + si.secondaryCount * (int)Math.pow(2.0, si.secondaryShift)
                            + (localIndex - (si.primaryCount + si.secondaryCount))
                            * (int)Math.pow(2.0, si.tertiaryShift);
                }
            }

            // Same physical offset formula, in the same units, as openChannelAt.
            long physicalOffset = (blockNumber - extentStartBlock + storedOffset) * blockSizes[blockIndex]
                    + (position - blockNumber * blockSizes[blockIndex]);
            // The file is opened here though nothing is read yet, so readBytes can rely on the
            // openFiles entry.
            if (openFiles.containsKey(storedName)) {
                currentName = storedName;
                currentPosition = physicalOffset;
                return true;
            } else {
                OpenFile openFile = new OpenFile(storedName);
                openFiles.put(storedName, openFile);
                currentName = storedName;
                currentPosition = physicalOffset;
                return true;
            }
        }
    }

    /**
     * Returns an unmasked table entry, caching the result per slot: keyHigh selects the slot and
     * keyLow seeds two 8-bit running keys. A null or empty slot returns an empty string without
     * caching.
     */
    private static String decodeString(int keyHigh, int keyLow) {
        // Only the low 16 bits of keyHigh XOR 0xFFFFF450 count; trace: -2997 is 0xFFFFF44B and
        // 0x44B ^ 0x450 = 0x1B, slot 27. Every key passed in this class lands in slots 0 to 40.
        int index = (keyHigh ^ 0xFFFFF450) & 0xFFFF;
        if (strings[index] == null || strings[index].isEmpty()) return "";
        // Each entry is unmasked once; later calls return the cached string.
        if (stringCache[index] == null) {
            char[] chars = strings[index].toCharArray();

            int offset;
            // The first masked character picks an offset from this 256-way table; only its low 8
            // bits count, so larger values wrap.
            switch (chars[0] & 0xFF) {
                case 0: offset = 0x82; break;
                case 1: offset = 0x6D; break;
                case 2: offset = 0xE2; break;
                case 3: offset = 0x1C; break;
                case 4: offset = 0x47; break;
                case 5: offset = 0xB2; break;
                case 6: offset = 0xCB; break;
                case 7: offset = 0x51; break;
                case 8: offset = 0xBF; break;
                case 9: offset = 0x34; break;
                case 10: offset = 0xD7; break;
                case 11: offset = 0x06; break;
                case 12: offset = 0x76; break;
                case 13: offset = 0x15; break;
                case 14: offset = 0x92; break;
                case 15: offset = 0x20; break;
                case 16: offset = 0xC7; break;
                case 17: offset = 0x39; break;
                case 18: offset = 0x62; break;
                case 19: offset = 0x13; break;
                case 20: offset = 0x4A; break;
                case 21: offset = 0x56; break;
                case 22: offset = 0x07; break;
                case 23: offset = 0x7C; break;
                case 24: offset = 0x7F; break;
                case 25: offset = 0xE8; break;
                case 26: offset = 0xF7; break;
                case 27: offset = 0xA5; break;
                case 28: offset = 0x93; break;
                case 29: offset = 0x02; break;
                case 30: offset = 0x69; break;
                case 31: offset = 0xD3; break;
                case 32: offset = 0xC4; break;
                case 33: offset = 0xB7; break;
                case 34: offset = 0x90; break;
                case 35: offset = 0x2D; break;
                case 36: offset = 0xFB; break;
                case 37: offset = 0x38; break;
                case 38: offset = 0xB6; break;
                case 39: offset = 0xCF; break;
                case 40: offset = 0xDC; break;
                case 41: offset = 0x2F; break;
                case 42: offset = 0x1B; break;
                case 43: offset = 0xED; break;
                case 44: offset = 0x0C; break;
                case 45: offset = 0xA3; break;
                case 46: offset = 0xF5; break;
                case 47: offset = 0x2C; break;
                case 48: offset = 0x1E; break;
                case 49: offset = 0x57; break;
                case 50: offset = 0x9C; break;
                case 51: offset = 0x36; break;
                case 52: offset = 0xD8; break;
                case 53: offset = 0x4C; break;
                case 54: offset = 0xE3; break;
                case 55: offset = 0x61; break;
                case 56: offset = 0x96; break;
                case 57: offset = 0xDF; break;
                case 58: offset = 0xBE; break;
                case 59: offset = 0xB1; break;
                case 60: offset = 0xFF; break;
                case 61: offset = 0x50; break;
                case 62: offset = 0xFD; break;
                case 63: offset = 0x16; break;
                case 64: offset = 0x84; break;
                case 65: offset = 0x01; break;
                case 66: offset = 0xA6; break;
                case 67: offset = 0x44; break;
                case 68: offset = 0x2E; break;
                case 69: offset = 0xFE; break;
                case 70: offset = 0x0A; break;
                case 71: offset = 0xEF; break;
                case 72: offset = 0x9B; break;
                case 73: offset = 0xEB; break;
                case 74: offset = 0x14; break;
                case 75: offset = 0x85; break;
                case 76: offset = 0x23; break;
                case 77: offset = 0x05; break;
                case 78: offset = 0xCA; break;
                case 79: offset = 0xF8; break;
                case 80: offset = 0x66; break;
                case 81: offset = 0xA1; break;
                case 82: offset = 0xD0; break;
                case 83: offset = 0x64; break;
                case 84: offset = 0x48; break;
                case 85: offset = 0x37; break;
                case 86: offset = 0xC0; break;
                case 87: offset = 0xF0; break;
                case 88: offset = 0x5E; break;
                case 89: offset = 0x99; break;
                case 90: offset = 0x6C; break;
                case 91: offset = 0xB4; break;
                case 92: offset = 0x54; break;
                case 93: offset = 0xD5; break;
                case 94: offset = 0x40; break;
                case 95: offset = 0x21; break;
                case 96: offset = 0xEA; break;
                case 97: offset = 0xC8; break;
                case 98: offset = 0xA2; break;
                case 99: offset = 0x33; break;
                case 100: offset = 0xE4; break;
                case 101: offset = 0x74; break;
                case 102: offset = 0x31; break;
                case 103: offset = 0x0F; break;
                case 104: offset = 0xA4; break;
                case 105: offset = 0x65; break;
                case 106: offset = 0x22; break;
                case 107: offset = 0xB3; break;
                case 108: offset = 0x6A; break;
                case 109: offset = 0xF3; break;
                case 110: offset = 0x63; break;
                case 111: offset = 0xF2; break;
                case 112: offset = 0x97; break;
                case 113: offset = 0x4E; break;
                case 114: offset = 0xA7; break;
                case 115: offset = 0xD2; break;
                case 116: offset = 0x60; break;
                case 117: offset = 0x1A; break;
                case 118: offset = 0x94; break;
                case 119: offset = 0x35; break;
                case 120: offset = 0x41; break;
                case 121: offset = 0x9D; break;
                case 122: offset = 0x2A; break;
                case 123: offset = 0x91; break;
                case 124: offset = 0x83; break;
                case 125: offset = 0x29; break;
                case 126: offset = 0x30; break;
                case 127: offset = 0x52; break;
                case 128: offset = 0x86; break;
                case 129: offset = 0x46; break;
                case 130: offset = 0x58; break;
                case 131: offset = 0x67; break;
                case 132: offset = 0x0E; break;
                case 133: offset = 0x18; break;
                case 134: offset = 0x53; break;
                case 135: offset = 0x4B; break;
                case 136: offset = 0xAB; break;
                case 137: offset = 0xA8; break;
                case 138: offset = 0xB5; break;
                case 139: offset = 0x88; break;
                case 140: offset = 0xE9; break;
                case 141: offset = 0xC5; break;
                case 142: offset = 0xF9; break;
                case 143: offset = 0x9A; break;
                case 144: offset = 0x8C; break;
                case 145: offset = 0x72; break;
                case 146: offset = 0x89; break;
                case 147: offset = 0xDB; break;
                case 148: offset = 0x98; break;
                case 149: offset = 0xE6; break;
                case 150: offset = 0x3D; break;
                case 151: offset = 0xB8; break;
                case 152: offset = 0x81; break;
                case 153: offset = 0x8A; break;
                case 154: offset = 0xD1; break;
                case 155: offset = 0x5D; break;
                case 156: offset = 0x7B; break;
                case 157: offset = 0x3C; break;
                case 158: offset = 0x2B; break;
                case 159: offset = 0xAE; break;
                case 160: offset = 0xF1; break;
                case 161: offset = 0x0D; break;
                case 162: offset = 0x75; break;
                case 163: offset = 0x71; break;
                case 164: offset = 0x10; break;
                case 165: offset = 0x6E; break;
                case 166: offset = 0x6B; break;
                case 167: offset = 0x55; break;
                case 168: offset = 0x87; break;
                case 169: offset = 0x28; break;
                case 170: offset = 0xB9; break;
                case 171: offset = 0xC1; break;
                case 172: offset = 0x04; break;
                case 173: offset = 0x95; break;
                case 174: offset = 0x32; break;
                case 175: offset = 0xAF; break;
                case 176: offset = 0x8D; break;
                case 177: offset = 0x3A; break;
                case 178: offset = 0x5A; break;
                case 179: offset = 0xDD; break;
                case 180: offset = 0x6F; break;
                case 181: offset = 0xE1; break;
                case 182: offset = 0x7D; break;
                case 183: offset = 0xDA; break;
                case 184: offset = 0xDE; break;
                case 185: offset = 0x5F; break;
                case 186: offset = 0x25; break;
                case 187: offset = 0xEC; break;
                case 188: offset = 0x59; break;
                case 189: offset = 0xBA; break;
                case 190: offset = 0x3F; break;
                case 191: offset = 0xBB; break;
                case 192: offset = 0x70; break;
                case 193: offset = 0x7E; break;
                case 194: offset = 0x1D; break;
                case 195: offset = 0x9E; break;
                case 196: offset = 0xAC; break;
                case 197: offset = 0x8E; break;
                case 198: offset = 0x9F; break;
                case 199: offset = 0x5C; break;
                case 200: offset = 0xD4; break;
                case 201: offset = 0x7A; break;
                case 202: offset = 0xAA; break;
                case 203: offset = 0xD9; break;
                case 204: offset = 0x80; break;
                case 205: offset = 0x11; break;
                case 206: offset = 0xAD; break;
                case 207: offset = 0xE7; break;
                case 208: offset = 0x43; break;
                case 209: offset = 0xA9; break;
                case 210: offset = 0x08; break;
                case 211: offset = 0x19; break;
                case 212: offset = 0x4D; break;
                case 213: offset = 0xD6; break;
                case 214: offset = 0x26; break;
                case 215: offset = 0x45; break;
                case 216: offset = 0xC6; break;
                case 217: offset = 0xFA; break;
                case 218: offset = 0x27; break;
                case 219: offset = 0x8F; break;
                case 220: offset = 0x03; break;
                case 221: offset = 0xCE; break;
                case 222: offset = 0x12; break;
                case 223: offset = 0x49; break;
                case 224: offset = 0x0B; break;
                case 225: offset = 0x73; break;
                case 226: offset = 0x1F; break;
                case 227: offset = 0x17; break;
                case 228: offset = 0xCC; break;
                case 229: offset = 0xE5; break;
                case 230: offset = 0x79; break;
                case 231: offset = 0xFC; break;
                case 232: offset = 0xBC; break;
                case 233: offset = 0xCD; break;
                case 234: offset = 0xB0; break;
                case 235: offset = 0x5B; break;
                case 236: offset = 0xC9; break;
                case 237: offset = 0x4F; break;
                case 238: offset = 0x00; break;
                case 239: offset = 0xC3; break;
                case 240: offset = 0x68; break;
                case 241: offset = 0x3E; break;
                case 242: offset = 0x24; break;
                case 243: offset = 0x8B; break;
                case 244: offset = 0x77; break;
                case 245: offset = 0xEE; break;
                case 246: offset = 0xA0; break;
                case 247: offset = 0xC2; break;
                case 248: offset = 0xF4; break;
                case 249: offset = 0x42; break;
                case 250: offset = 0x3B; break;
                case 251: offset = 0xF6; break;
                case 252: offset = 0x78; break;
                case 253: offset = 0xE0; break;
                case 254: offset = 0x09; break;
                default: offset = 0xBD; break;
            }

            // Each running key starts as one byte of keyLow minus the offset, wrapped into 0 to
            // 255: keyA from bits 0 to 7, keyB from bits 8 to 15. Trace: keyLow 1309 is 0x051D, so
            // keyA = 0x1D - offset and keyB = 0x05 - offset, each plus 256 if negative.
            int keyA = (keyLow & 0xFF) - offset;
            if (keyA < 0) keyA += 256;
            int keyB = ((keyLow & 0xFFFF) >>> 8) - offset;
            if (keyB < 0) keyB += 256;
            // Even positions use keyA and odd positions keyB, so the two keys advance
            // independently.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char)(chars[i] ^ keyA);
                    // The key is rotated right by 3 within 8 bits and XORed with the character
                    // just unmasked, so each output depends on all earlier ones of the same
                    // parity; only the low 8 bits of that character reach the key. Trace: key 0x01
                    // rotates to 0x20.
                    keyA = (((keyA >>> 3) | (keyA << 5)) ^ (int)chars[i]) & 0xFF;
                } else {
                    chars[i] = (char)(chars[i] ^ keyB);
                    keyB = (((keyB >>> 3) | (keyB << 5)) ^ (int)chars[i]) & 0xFF;
                }
            }
            // Interned so repeated lookups of the same slot share one instance.
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }
}
