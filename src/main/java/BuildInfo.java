/**
 * The program's version numbers, handed to the handler as the header of an export.
 */
class BuildInfo {
    static final int VERSION = 1;
    static final int BUILD = 1;
    static final int REVISION = 0;

    static int resolveVersion() {
        return VERSION;
    }

    static int getBuildNumber() {
        return BUILD;
    }

    static int getRevision() {
        return REVISION;
    }
}
