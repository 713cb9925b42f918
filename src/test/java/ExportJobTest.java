/*
 * Tests ExportJob end to end on a one-block data file built with RecordReaderTest's helpers and a
 * catalog that names that file and the table EMP. Before each test, setUp puts a new DataHandler
 * and ServiceHolder into UiState's static fields. Each test configures a job, clicks its start
 * button through finish, and then reads the text file the job wrote. The second test also changes
 * the static UiState.viewMode and sets it back to 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File output;

    @Before
    public void setUp() throws Exception {
        // This instance is used only for its block and row builders; its bigEndian field is still
        // false, so the block is little-endian. KING's null JOB becomes the empty value in
        // "KING,,".
        RecordReaderTest blocks = new RecordReaderTest();
        File data = folder.newFile("data.dbf");
        Files.write(data.toPath(), blocks.block(blocks.row(0x2C, "SMITH", "CLERK"),
                                                blocks.row(0x2C, "KING", null)).array());
        File catalog = folder.newFile("catalog.txt");
        // The 4660 after EMP equals RecordReaderTest's OBJECT, 0x1234, which block() writes into
        // the header. The block size of 1024 matches the buffer block() allocates.
        Files.write(catalog.toPath(), ("database DEMO\ndatafile data.dbf\nblocksize 1024\n"
                + "owner SCOTT\ntable EMP 4660\ncolumn ENAME VARCHAR2\ncolumn JOB VARCHAR2\n").getBytes("UTF-8"));
        UiState.handler = new DataHandler(catalog.getPath());
        UiState.secondaryPanel = new ServiceHolder();
        output = new File(folder.getRoot(), "EMP.txt");
    }

    /**
     * Polls at most 100 times, 50 ms apart (about five seconds), while the button stays disabled,
     * and returns either way. A job that is still running then fails in the assertions instead of
     * hanging.
     */
    private static void finish(ExportJob job) throws Exception {
        job.startButton.doClick();
        for (int i = 0; i < 100 && !job.startButton.isEnabled(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void editItemDialogExportsTableRows() throws Exception {
        ExportJob job = new ExportJob(null, 0);
        job.setTable("SCOTT", "EMP");
        job.setOutput(output.getPath(), true);
        finish(job);
        // Two rows are read: SMITH and KING.
        assertEquals(2, job.result);
        assertEquals("SMITH,CLERK,KING,,", new String(Files.readAllBytes(output.toPath()), "UTF-8"));
    }

    @Test
    public void extentExportWritesToTheChosenFile() throws Exception {
        // what a records-view row's Mode item opens: the extent of object 4660 (table number 0)
        UiState.viewMode = 2;
        File proposed = new File(folder.getRoot(), "OBJ4660.txt");
        ExportJob job = new ExportJob(null, 1);
        job.setExtent(0, 4660, 0, proposed.getPath(), null, false);
        job.setOutput(proposed.getPath(), true);
        // The field is edited after setOutput, so the job must take its path from the field when
        // it starts. The assertFalse below confirms that the proposed file was never created.
        job.outputField.setText(output.getPath());
        finish(job);
        // viewMode is static and shared with the other test, so it is restored before any
        // assertion can fail.
        UiState.viewMode = 0;
        assertEquals("SMITH,CLERK,KING,,", new String(Files.readAllBytes(output.toPath()), "UTF-8"));
        assertFalse(proposed.exists());
    }
}
