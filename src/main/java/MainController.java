/*
 * Builds the main window and handles its menu. The constructor publishes the frame and the side
 * panel through UiState before any dialog can open, and showCatalog later installs a new
 * DataHandler and tree panel there. Export takes the connection values last applied in
 * ConfigProvider, collects the labels of that catalog's tables from the handler, and hands them to
 * SchemaExporter.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;

/**
 * The main window: the database tree beside the secondary panel, and the menu whose items run
 * through the relays.
 */
class MainController extends JFrame {
    final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    final JMenuItem importItem = new JMenuItem();
    final JMenuItem exportItem = new JMenuItem();
    final JMenuItem searchItem = new JMenuItem();
    final JMenuItem settingsItem = new JMenuItem();
    final JMenuItem linksItem = new JMenuItem();
    final JMenuItem exitItem = new JMenuItem();
    TreeBrowserPanel treePanel;

    MainController() {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Four items reach their handler through a relay class; settings and links instead build a
        // fresh dialog on each click.
        importItem.addActionListener(new ImportMenuRelay(this));
        exportItem.addActionListener(new ExportMenuRelay(this));
        searchItem.addActionListener(new SearchMenuRelay(this));
        settingsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                new SettingsDialog(MainController.this).setVisible(true);
            }
        });
        linksItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                new LinkController(MainController.this).setVisible(true);
            }
        });
        exitItem.addActionListener(new ExitMenuRelay(this));
        JMenu menu = new JMenu();
        menu.add(importItem);
        menu.add(exportItem);
        menu.add(searchItem);
        menu.add(settingsItem);
        menu.add(linksItem);
        menu.add(exitItem);
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        setJMenuBar(bar);
        // SearchController reads its text from UiState.secondaryPanel, so the panel must be
        // published here before a search window opens.
        ServiceHolder holder = new ServiceHolder();
        UiState.secondaryPanel = holder;
        split.setRightComponent(holder);
        getContentPane().add(split);
        // Dialogs such as TableInfoDialog and OutputLogDialog take UiState.frame as their owner.
        UiState.frame = this;
        // The size is read once from the static Settings fields: 800 by 600 unless changed
        // beforehand.
        setSize(Settings.width, Settings.height);
    }

    /** Opens the catalog and shows its tree: with its dictionary when it lists owners. */
    void showCatalog(String path) throws IOException {
        // Each call replaces the shared handler and the whole left panel, so an import drops the
        // previous catalog's tree.
        UiState.handler = new DataHandler(path);
        treePanel = new TreeBrowserPanel();
        split.setLeftComponent(treePanel);
        split.setDividerLocation(250);
        // No table spaces gives mode 1 and a folder-only tree; otherwise mode 0 and the full root.
        if (UiState.handler.listTableSpaces().isEmpty()) {
            UiState.catalogMode = 1;
            treePanel.addFolderNodes();
        } else {
            UiState.catalogMode = 0;
            treePanel.showRoot();
        }
    }

    void onImport(ActionEvent event) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                showCatalog(chooser.getSelectedFile().getAbsolutePath());
            } catch (IOException ex) {
                // The checked failure is rethrown unchecked, as the menu handler cannot declare
                // it.
                throw new RuntimeException(ex);
            }
        }
    }

    void onExport(ActionEvent event) {
        // the connection values a load dialog applied last; none before the first
        ConnectionConfig config = ConfigProvider.getConfig();
        if (config.catalog() == null) {
            return;
        }
        ArrayList<String> tables = new ArrayList<String>();
        ArrayList owned = UiState.handler.listTables(config.catalog());
        // A null result from listTables is treated as an empty list; the second list given to the
        // exporter is always empty.
        for (int i = 0; owned != null && i < owned.size(); i++) {
            tables.add(((Candidate) owned.get(i)).label);
        }
        SchemaExporter exporter = new SchemaExporter(config.user(), config.password(),
                config.jdbcUrl(), config.catalog(), tables, new ArrayList<String>());
        // The output path is shown only when export reports success.
        if (exporter.export()) {
            JOptionPane.showMessageDialog(this, exporter.getOutputPath());
        }
    }

    void onSearch(ActionEvent event) {
        new SearchController(this).setVisible(true);
    }

    void onExit(ActionEvent event) {
        dispose();
        System.exit(0);
    }
}
