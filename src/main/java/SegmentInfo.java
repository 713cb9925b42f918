/**
 * The extent layout of a stored file: the number of extents of each size and each size as a
 * power of two of blocks.
 */
class SegmentInfo {
    long primaryCount;
    long secondaryCount;
    long tertiaryCount;
    int primaryShift;
    int secondaryShift;
    int tertiaryShift;
    int quaternaryShift;
}
