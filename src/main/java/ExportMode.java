/**
 * Branch values of the jobs (getState, loadCodes).
 */
class ExportMode {
    private static final int[] STATE = new int[0];

    static int[] getState() {
        return STATE;
    }

    static int[] loadCodes() {
        return STATE;
    }

    /**
     * One report step: its name, mode (0, 1, 3 or 4), input, output, options and whether its
     * options are merged.
     */
    private final String name;
    private final int mode;
    private final String input;
    private final String output;
    private final String options;
    private final boolean merged;

    ExportMode(String name, int mode, String input, String output, String options, boolean merged) {
        this.name = name;
        this.mode = mode;
        this.input = input;
        this.output = output;
        this.options = options;
        this.merged = merged;
    }

    String getName() {
        return name;
    }

    int getMode() {
        return mode;
    }

    String getInput() {
        return input;
    }

    String getOutput() {
        return output;
    }

    String getOptions() {
        return options;
    }

    boolean isMerged() {
        return merged;
    }
}
