/**
 * Branch value of the log window's feeder (getFlagNames).
 */
class Flags {
    private static final String[] NAMES = new String[0];

    static String[] getFlagNames() {
        return NAMES;
    }
}
