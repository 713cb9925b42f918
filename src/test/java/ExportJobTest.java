import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void editItemDialogExportsTableRows() throws Exception {
        RecordReaderTest blocks = new RecordReaderTest();
        File data = folder.newFile("data.dbf");
        Files.write(data.toPath(), blocks.block(blocks.row(0x2C, "SMITH", "CLERK"),
                                                blocks.row(0x2C, "KING", null)).array());
        File catalog = folder.newFile("catalog.txt");
        Files.write(catalog.toPath(), ("database DEMO\ndatafile data.dbf\nblocksize 1024\n"
                + "owner SCOTT\ntable EMP 4660\ncolumn ENAME VARCHAR2\ncolumn JOB VARCHAR2\n").getBytes("UTF-8"));
        UiState.handler = new DataHandler(catalog.getPath());
        UiState.secondaryPanel = new ServiceHolder();
        File output = new File(folder.getRoot(), "EMP.txt");

        ExportJob job = new ExportJob(null, 0);
        job.setTable("SCOTT", "EMP");
        job.setOutput(output.getPath(), true);
        job.startButton.doClick();
        for (int i = 0; i < 100 && !job.done; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, job.result);
        assertEquals("SMITH,CLERK,KING,,", new String(Files.readAllBytes(output.toPath()), "UTF-8"));
    }
}
