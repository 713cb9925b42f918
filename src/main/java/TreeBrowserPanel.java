import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeBrowserPanel extends JPanel implements MouseListener, TreeExpansionListener,
                                                      ActionListener {
    private JTree tree;
    private DefaultTreeModel treeModel = null;
    private JPopupMenu treePopup = null;
    private JMenuItem openItem = null;
    private JMenuItem createItem = null;
    private JMenuItem editItem = null;
    private JMenuItem clearItem = null;
    private JMenuItem exportItem = null;
    private JMenuItem scanItem = null;
    private JMenuItem lookupItem = null;
    private JMenuItem removeItem = null;
    private JMenuItem reloadItem = null;
    private TreeNodeItem selectedNode = null;
    private JPopupMenu recordPopup = null;
    private JPopupMenu rootPopup;
    private JMenuItem newRootItem;
    private JMenuItem dumpItem = null;
    private JMenuItem scanTablesItem = null;
    private JMenuItem scanExtentsItem = null;
    private JPopupMenu dictPopup = null;
    private JMenuItem dictScanItem = null;
    private JPopupMenu entryPopup = null;
    private JMenuItem toggleItem = null;
    private JMenuItem modeItem;
    private JMenuItem saveItem = null;
    private JMenuItem exportEntryItem;
    private JMenuItem altModeItem;
    private JPopupMenu extentPopup;
    private JMenuItem propertiesItem;
    private JMenuItem editEntryItem;
    private JMenuItem unusedItem;
    private TreeNodeItem rootNode;
    private boolean suppressExpand;

    private static final String[] ENCODED_STRINGS;
    private static final String[] DECODED_STRINGS;

    // first-byte dependent shift used by decode(int, int)
    private static final int[] SHIFTS = {
        124, 178, 231, 76, 53, 146, 160, 63, 226, 67,
        144, 21, 247, 2, 115, 81, 16, 35, 86, 71,
        254, 34, 128, 174, 245, 112, 236, 90, 233, 161,
        118, 244, 33, 158, 105, 137, 40, 9, 164, 62,
        20, 110, 131, 74, 11, 175, 47, 227, 80, 52,
        142, 18, 50, 126, 135, 180, 3, 68, 198, 239,
        42, 28, 102, 138, 191, 132, 58, 17, 177, 237,
        171, 83, 249, 181, 66, 37, 140, 99, 30, 127,
        220, 163, 134, 54, 100, 208, 116, 45, 242, 210,
        133, 51, 214, 113, 170, 8, 69, 152, 252, 199,
        192, 64, 61, 190, 154, 79, 166, 153, 82, 92,
        32, 57, 156, 204, 93, 228, 123, 94, 248, 149,
        209, 229, 0, 13, 26, 213, 5, 87, 184, 27,
        38, 217, 147, 211, 216, 202, 22, 12, 78, 251,
        197, 84, 186, 85, 230, 205, 36, 232, 70, 60,
        23, 75, 43, 56, 172, 88, 136, 7, 185, 224,
        29, 121, 223, 183, 159, 48, 145, 155, 106, 194,
        218, 195, 169, 120, 59, 130, 150, 250, 19, 41,
        196, 203, 162, 125, 221, 235, 238, 212, 207, 243,
        141, 179, 143, 44, 108, 246, 176, 219, 182, 4,
        103, 72, 222, 114, 46, 168, 91, 253, 201, 55,
        98, 49, 139, 39, 119, 104, 129, 1, 200, 14,
        117, 157, 107, 15, 151, 206, 65, 24, 109, 193,
        77, 148, 122, 89, 173, 165, 95, 167, 73, 187,
        215, 188, 97, 101, 31, 96, 6, 255, 240, 234,
        111, 189, 25, 241, 225, 10
    };

    static {
        int[] mask = {67, 6, 15, 76, 7, 79, 118};
        String[] table = new String[75];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '/';
        int pos = -1;
        int key = 126;
        boolean secondPart = false;
        while (dataLength > 0) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '+';
            pos = -1;
            key = 13;
            secondPart = true;
        }
        ENCODED_STRINGS = table;
        DECODED_STRINGS = new String[75];
    }

    public TreeBrowserPanel() {
        super();
        int[] guard = ExportMode.getState();
        buildLayout();
        ResourceBundle bundle = ResourceBundle.getBundle(decode(24069, -13958));
        tree.setRowHeight(-1);
        tree.setEditable(false);
        tree.addMouseListener(this);
        tree.addTreeExpansionListener(this);
        // initialize popup menus before using
        treePopup = new JPopupMenu();
        openItem = new JMenuItem(bundle.getString(decode(24087, 18806)));
        openItem.addActionListener(this);
        createItem = new JMenuItem(bundle.getString(decode(24186, 15506)));
        createItem.addActionListener(this);
        editItem = new JMenuItem(bundle.getString(decode(24125, -8406)));
        editItem.addActionListener(this);
        clearItem = new JMenuItem(bundle.getString(decode(24115, 2182)));
        clearItem.addActionListener(this);
        exportItem = new JMenuItem(bundle.getString(decode(24185, 14638)));
        exportItem.addActionListener(this);
        scanItem = new JMenuItem(bundle.getString(decode(24108, 12867)));
        scanItem.addActionListener(this);
        reloadItem = new JMenuItem(bundle.getString(decode(24190, -24105)));
        reloadItem.addActionListener(this);
        lookupItem = new JMenuItem(bundle.getString(decode(24105, 15005)));
        lookupItem.addActionListener(this);
        removeItem = new JMenuItem(bundle.getString(decode(24113, 5571)));
        removeItem.addActionListener(this);
        treePopup.add(openItem);
        treePopup.add(createItem);
        treePopup.add(editItem);
        treePopup.add(scanItem);
        treePopup.add(removeItem);
        treePopup.add(reloadItem);
        treePopup.add(clearItem);

        recordPopup = new JPopupMenu();
        dumpItem = new JMenuItem(bundle.getString(decode(24121, 24862)));
        scanTablesItem = new JMenuItem(bundle.getString(decode(24118, -11911)));
        scanExtentsItem = new JMenuItem(bundle.getString(decode(24188, -12663)));
        recordPopup.add(dumpItem);
        recordPopup.add(scanTablesItem);
        recordPopup.add(scanExtentsItem);
        dumpItem.addActionListener(this);
        scanTablesItem.addActionListener(this);
        scanExtentsItem.addActionListener(this);

        dictPopup = new JPopupMenu();
        dictScanItem = new JMenuItem(bundle.getString(decode(24107, 29609)));
        dictPopup.add(dictScanItem);
        dictScanItem.addActionListener(this);

        entryPopup = new JPopupMenu();
        toggleItem = new JMenuItem(bundle.getString(decode(24123, 7757)));
        modeItem = new JMenuItem(bundle.getString(decode(24095, 26858)));
        exportEntryItem = new JMenuItem(bundle.getString(decode(24066, -26079)));
        saveItem = new JMenuItem(bundle.getString(decode(24071, 28073)));
        altModeItem = new JMenuItem(bundle.getString(decode(24106, 14682)));
        altModeItem.addActionListener(this);
        entryPopup.add(toggleItem);
        entryPopup.add(saveItem);
        entryPopup.add(modeItem);
        entryPopup.add(altModeItem);
        toggleItem.addActionListener(this);
        saveItem.addActionListener(this);
        modeItem.addActionListener(this);
        exportEntryItem.addActionListener(this);

        extentPopup = new JPopupMenu();
        propertiesItem = new JMenuItem(bundle.getString(decode(24071, 28073)));
        editEntryItem = new JMenuItem(bundle.getString(decode(24078, -20876)));
        extentPopup.add(propertiesItem);
        extentPopup.add(editEntryItem);
        propertiesItem.addActionListener(this);
        editEntryItem.addActionListener(this);

        JPopupMenu batchPopup = new JPopupMenu();
        unusedItem = new JMenuItem(bundle.getString(decode(24116, -28707)));
        batchPopup.add(unusedItem);
        unusedItem.addActionListener(this);

        rootPopup = new JPopupMenu();
        newRootItem = new JMenuItem(bundle.getString(decode(24079, -28045)));
        rootPopup.add(newRootItem);
        newRootItem.addActionListener(this);

        UiState.panel = this;
        if (guard == null) {
            Constants.setFlag(!Constants.getFlag());
        }
    }

    // Build the layout.
    private void buildLayout() {
        JScrollPane treePane = new JScrollPane();
        TreeNodeItem top = new TreeNodeItem(ResourceBundle.getBundle(decode(24069, -13958)).
                getString(decode(24112, 4280)));
        top.setType(4);
        treeModel = new DefaultTreeModel(top);
        tree = new JTree(treeModel);
        tree.setCellRenderer(new TreeItemRenderer());

        treePane.setViewportView(tree);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(treePane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 169,
                     Short.MAX_VALUE).addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(treePane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 587,
                     Short.MAX_VALUE).addContainerGap())
        );
        // turn off tree root
        tree.setRootVisible(false);
    }

    // Handle menu item acts.
    public void actionPerformed(ActionEvent evt) {
        int[] guard = ExportMode.getState();
        try {
            if (evt.getSource() == openItem) {
                runExternalTool(Constants.getLevel());
            } else if (evt.getSource() == editItem) {
                boolean isEntryNode = selectedNode.isEntry();
                String table = null;
                String owner = null;
                if (!isEntryNode) {
                    table = (String)selectedNode.getUserObject();
                    owner = (String)((DefaultMutableTreeNode)selectedNode.getParent()).
                            getUserObject();
                    if (guard == null) {
                        table = (String)((DefaultMutableTreeNode)selectedNode.getParent()).
                                getUserObject();
                        owner =
                                (String)((DefaultMutableTreeNode)selectedNode.getParent().getParent()).
                                getUserObject();
                    }
                } else {
                    table = (String)((DefaultMutableTreeNode)selectedNode.getParent()).
                            getUserObject();
                    owner =
                            (String)((DefaultMutableTreeNode)selectedNode.getParent().getParent()).
                            getUserObject();
                }

                ExportJob job = new ExportJob(UiState.frame, 0);
                job.setTable(owner, table);
                if (isEntryNode) {
                    String entry = (String)selectedNode.getUserObject();
                    try {
                        job.setEntry(entry);
                        job.setOutput(UiState.handler.getEntryExportPath(owner, table, entry), true);
                        if (guard == null) {
                            job.setOutput(UiState.handler.getTableExportPath(owner, table), true);
                        }
                    } catch (Exception e) {
                        throw forward(e);
                    }
                } else {
                    try {
                        job.setOutput(UiState.handler.getTableExportPath(owner, table), true);
                    } catch (Exception e) {
                        throw forward(e);
                    }
                }
                try {
                    job.setVisible(true);
                    if (guard != null) {
                        return;
                    }
                } catch (Exception e) {
                    throw forward(e);
                }
            } else if (evt.getSource() == clearItem) {
                String table = null;
                String owner = null;
                boolean isEntryNode = selectedNode.isEntry();
                if (!isEntryNode) {
                    table = (String)selectedNode.getUserObject();
                    owner = (String)((DefaultMutableTreeNode)selectedNode.getParent()).
                            getUserObject();
                    if (guard == null) {
                        table = (String)((DefaultMutableTreeNode)selectedNode.getParent()).
                                getUserObject();
                        owner =
                                (String)((DefaultMutableTreeNode)selectedNode.getParent().getParent()).
                                getUserObject();
                    }
                } else {
                    table = (String)((DefaultMutableTreeNode)selectedNode.getParent()).
                            getUserObject();
                    owner =
                            (String)((DefaultMutableTreeNode)selectedNode.getParent().getParent()).
                            getUserObject();
                }

                ExportJob job = new ExportJob(UiState.frame, 0);
                try {
                    job.setTable(owner, table);
                    job.enableClear();
                    if (selectedNode.getChildCount() >= 2) {
                        job.enableChildren();
                    }
                } catch (Exception e) {
                    throw forward(e);
                }

                if (isEntryNode) {
                    String entry = (String)selectedNode.getUserObject();
                    try {
                        job.setEntry(entry);
                        job.setOutput(UiState.handler.getEntryExportPath(owner, table, entry), true);
                        if (guard == null) {
                            job.setOutput(UiState.handler.getTableExportPath(owner, table), true);
                        }
                    } catch (Exception e) {
                        throw forward(e);
                    }
                } else {
                    try {
                        job.setOutput(UiState.handler.getTableExportPath(owner, table), true);
                    } catch (Exception e) {
                        throw forward(e);
                    }
                }
                try {
                    job.setVisible(true);
                    if (guard != null) {
                        return;
                    }
                } catch (Exception e) {
                    throw forward(e);
                }
            } else if (evt.getSource() == exportItem) {
                JFileChooser dialog = new JFileChooser();
                dialog.setDialogType(JFileChooser.SAVE_DIALOG);
                int result = dialog.showSaveDialog(UiState.frame);
                if (result == JFileChooser.APPROVE_OPTION) {
                    String table = null;
                    String owner = null;
                    boolean isEntryNode = selectedNode.isEntry();
                    if (!isEntryNode) {
                        table = (String)selectedNode.getUserObject();
                        owner = (String)((DefaultMutableTreeNode)selectedNode.getParent()).
                                getUserObject();
                        if (guard == null) {
                            table = (String)((DefaultMutableTreeNode)selectedNode.getParent()).
                                    getUserObject();
                            owner =
                                    (String)((DefaultMutableTreeNode)selectedNode.getParent().getParent()).
                                    getUserObject();
                        }
                    } else {
                        table = (String)((DefaultMutableTreeNode)selectedNode.getParent()).
                                getUserObject();
                        owner =
                                (String)((DefaultMutableTreeNode)selectedNode.getParent().getParent()).
                                getUserObject();
                    }

                    ExportJob job = new ExportJob(UiState.frame, 0);
                    try {
                        job.setTable(owner, table);
                        if (isEntryNode) {
                            String entry = (String)selectedNode.getUserObject();
                            job.setEntry(entry);
                        }
                    } catch (Exception e) {
                        throw forward(e);
                    }
                    job.setOutput(dialog.getSelectedFile().getAbsolutePath(), false);
                    job.setVisible(true);
                }
            } else if (evt.getSource() == dumpItem) {
                runScanWithOutput();
            } else if (evt.getSource() == scanTablesItem) {
                scanTables();
            } else if (evt.getSource() == scanExtentsItem) {
                scanTablesFromExtents();
            } else if (evt.getSource() == dictScanItem) {
                scanExtentUnderDictMode();
            } else if (evt.getSource() == toggleItem) {
                setModeFromSelection();
                applyNodeSelection();
            } else if (evt.getSource() == modeItem) {
                // change mode
                setModeFromSelection();
                if (UiState.viewMode == 1) {
                    showFieldView(false);
                    return;
                } else if (UiState.viewMode != 2) {
                    return;
                }
                openFileEditor(false);
            } else if (evt.getSource() == altModeItem) {
                // change mode
                setModeFromSelection();
                if (UiState.viewMode == 1) {
                    showFieldView(true);
                    return;
                } else if (UiState.viewMode != 2) {
                    return;
                }
                openFileEditor(true);
            } else if (evt.getSource() == exportEntryItem) {
                setModeFromSelection();
                if (UiState.viewMode == 1) {
                    exportTableNode();
                    return;
                } else if (UiState.viewMode != 2) {
                    return;
                }
                exportNode();
            } else if (evt.getSource() == scanItem) {
                scanAndShow(null);
            } else if (evt.getSource() == lookupItem) {
                if (1 == selectedNode.getKind()) {
                    JOptionPane.showMessageDialog(UiState.frame,
                                                  ResourceBundle.getBundle(decode(24069, -13958)).
                            getString(decode(24070, -20129)),
                                                  ResourceBundle.getBundle(decode(24069, -13958)).
                            getString(decode(24104, -12367)),
                                                  JOptionPane.WARNING_MESSAGE);
                    return;
                }
                Long target = null;
                String res =
                JOptionPane.showInputDialog(UiState.frame, ResourceBundle.getBundle(decode(24069, -13958)).
                                            getString(decode(24111, 23552)),
                                            ResourceBundle.getBundle(decode(24069, -13958)).
                        getString(decode(24073, -22341)),
                                            JOptionPane.INFORMATION_MESSAGE);
                if (null != res) {
                    try {
                        target = Long.parseLong(res.trim());
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(UiState.frame,
                                                      ResourceBundle.getBundle(decode(24069, -13958)).
                                getString(decode(24126, 10567)),
                                                      ResourceBundle.getBundle(decode(24069, -13958)).
                                getString(decode(24073, -22341)),
                                                      JOptionPane.WARNING_MESSAGE);
                        return;
                    }

                    scanAndShow(target);
                }
            } else if (evt.getSource() == createItem) {
                File file = new File(decode(24090, 23717));
                ColumnInfo record = prepareTableFromNode();
                if (file.exists() && file.isFile()) {
                    BatchRunDialog batchDialog = new BatchRunDialog(UiState.frame, record, false);
                    batchDialog.setVisible(true);
                    if (guard != null) {
                        return;
                    }
                }
                ExportDialog exportDialog = new ExportDialog(UiState.frame);
                exportDialog.setColumnInfo(record);
                exportDialog.setExtentMode(false);
                exportDialog.setVisible(true);
            } else if (evt.getSource() == saveItem) {
                setModeFromSelection();
                ColumnInfo table;
                if (UiState.viewMode == 1) {
                    table = openTableFromNode();
                } else if (UiState.viewMode == 2) {
                    table = openExtentFromNode();
                } else {
                    return;
                }
                if (table == null) {
                    return;
                }
                File file = new File(decode(24065, 5347));
                if (file.exists() && file.isFile()) {
                    BatchRunDialog batchDialog = new BatchRunDialog(UiState.frame, table, true);
                    batchDialog.setVisible(true);
                    if (guard != null) {
                        return;
                    }
                }
                ExportDialog exportDialog = new ExportDialog(UiState.frame);
                exportDialog.setColumnInfo(table);
                exportDialog.setExtentMode(true);
                exportDialog.setVisible(true);
            } else if (evt.getSource() == unusedItem) {
                return;
            } else if (evt.getSource() == propertiesItem) {
                BatchRunDialog batchDialog =
                        new BatchRunDialog(UiState.frame, (String)selectedNode.getUserObject());
                batchDialog.setVisible(true);
            } else if (evt.getSource() == editEntryItem) {
                ResourceBundle bundle = ResourceBundle.getBundle(decode(24069, -13958));
                String userObject = (String)selectedNode.getUserObject();
                TableInfoDialog infoDialog =
                        new TableInfoDialog(bundle.getString(decode(24089, -31080)), userObject);
                infoDialog.setVisible(true);
            } else if (evt.getSource() == removeItem) {
                ResourceBundle bundle = ResourceBundle.getBundle(decode(24069, -13958));
                if (1 == selectedNode.getKind()) {
                    JOptionPane.showMessageDialog(UiState.frame,
                                                  bundle.getString(decode(24099, 2057)),
                                                  bundle.getString(decode(24073, -22341)),
                                                  JOptionPane.WARNING_MESSAGE);
                    return;
                }
                String table = (String)selectedNode.getUserObject();
                String owner = null;
                String outputPath = null;
                boolean isEntryNode = selectedNode.isEntry();
                if (!isEntryNode) {
                    table = (String)selectedNode.getUserObject();
                    owner = (String)((DefaultMutableTreeNode)selectedNode.getParent()).
                            getUserObject();
                    outputPath = UiState.handler.getTableExportPath(owner, table);
                } else {
                    table = (String)((DefaultMutableTreeNode)selectedNode.getParent()).
                            getUserObject();
                    owner =
                            (String)((DefaultMutableTreeNode)selectedNode.getParent().getParent()).
                            getUserObject();
                    String entry = (String)selectedNode.getUserObject();
                    UiState.handler.selectEntry(entry);
                    outputPath = UiState.handler.getEntryExportPath(owner, table, entry);
                }

                RecordInfo info = UiState.handler.getRecordInfo(owner, table);
                if (null != info) {
                    if (info.type == 0) {
                        String msg = bundle.getString(decode(24117, 21330));
                        JOptionPane.showMessageDialog(UiState.frame, msg,
                                                      bundle.getString(decode(24073, -22341)),
                                                      JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    if (info.type == 2) {
                        Long target = null;
                        String res =
                        (String)JOptionPane.showInputDialog(UiState.frame, bundle.getString
                                                            (decode(24083, 32514)),
                                                            bundle.getString
                                (decode(24073, -22341)), JOptionPane.INFORMATION_MESSAGE, null, null,
                                                            Long.valueOf(info.value));
                        if (null != res) {
                            try {
                                target = Long.parseLong(res.trim());
                            } catch (Exception e) {
                                JOptionPane.showMessageDialog(UiState.frame,
                                                              bundle.getString(decode(24080, 26623)),
                                                              bundle.getString
                                        (decode(24073, -22341)),
                                                              JOptionPane.WARNING_MESSAGE);
                                return;
                            }

                            scanAndShowEntry(target.longValue(), owner, table, outputPath);
                            return;
                        }
                    } else {
                        JOptionPane.showMessageDialog(UiState.frame,
                                                      bundle.getString(decode(24102, -17166)),
                                                      bundle.getString(decode(24073, -22341)),
                                                      JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                } else {
                    JOptionPane.showMessageDialog(UiState.frame,
                                                  bundle.getString(decode(24082, 6915)),
                                                  bundle.getString(decode(24073, -22341)),
                                                  JOptionPane.WARNING_MESSAGE);
                    return;
                }
            } else if (evt.getSource() == reloadItem) {
                try {
                    UiState.handler.setReloading(true);
                    showEditor();
                    UiState.handler.setReloading(false);
                } catch (Exception e) {
                    throw forward(e);
                }
            } else if (evt.getSource() == newRootItem) {
                ColumnInfo record = new ColumnInfo();
                record.setName((String)selectedNode.getUserObject());
                File file = new File(decode(24065, 5347));
                if (file.exists() && file.isFile()) {
                    BatchRunDialog batchDialog = new BatchRunDialog(UiState.frame, record, true, true);
                    batchDialog.setVisible(true);
                    if (guard != null) {
                        return;
                    }
                }
                ExportDialog exportDialog = new ExportDialog(UiState.frame);
                exportDialog.setColumnInfo(record);
                exportDialog.setExtentMode(true);
                exportDialog.setRootMode();
                exportDialog.setVisible(true);
            }
        } catch (Exception ex) {
            throw rethrow(ex);

        }
    }

    // set the current mode according to the parent of the selected node
    private void setModeFromSelection() {
        int[] guard = ExportMode.getState();
        int parentType = ((TreeNodeItem)selectedNode.getParent()).getType();
        if (parentType == 7) {
            UiState.viewMode = 1;
            UiState.handler.selectTableMode();
            if (guard != null) {
                return;
            }
        }
        if (parentType == 8) {
            UiState.viewMode = 2;
            UiState.handler.selectExtentMode();
        }
    }

    // open an export job for the selected node using its data path
    private void showEditor() {
        int[] guard = ExportMode.getState();
        String table = null;
        String owner = null;
        boolean isEntryNode = selectedNode.isEntry();
        if (!isEntryNode) {
            table = (String)selectedNode.getUserObject();
            owner = (String)((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject();
            if (guard == null) {
                table = (String)((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject();
                owner =
                        (String)((DefaultMutableTreeNode)selectedNode.getParent().getParent()).
                        getUserObject();
            }
        } else {
            table = (String)((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject();
            owner =
                    (String)((DefaultMutableTreeNode)selectedNode.getParent().getParent()).getUserObject();
        }

        ExportJob job = new ExportJob(UiState.frame, 0);
        job.setTable(owner, table);
        if (isEntryNode) {
            String entry = (String)selectedNode.getUserObject();
            job.setEntry(entry);
            job.setOutput(UiState.handler.getEntryDataPath(owner, table, entry), false);
            if (guard == null) {
                job.setOutput(UiState.handler.getTableDataPath(owner, table), false);
            }
        } else {
            job.setOutput(UiState.handler.getTableDataPath(owner, table), false);
        }
        job.setVisible(true);
    }

    private ColumnInfo prepareTableFromNode() {
        int[] guard = ExportMode.getState();
        String table = null;
        String owner = null;
        boolean isEntryNode = selectedNode.isEntry();
        if (!isEntryNode) {
            table = (String)selectedNode.getUserObject();
            owner = (String)((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject();
            if (guard == null) {
                table = (String)((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject();
                owner =
                        (String)((DefaultMutableTreeNode)selectedNode.getParent().getParent()).
                        getUserObject();
            }
        } else {
            table = (String)((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject();
            owner =
                    (String)((DefaultMutableTreeNode)selectedNode.getParent().getParent()).getUserObject();
        }

        if (isEntryNode) {
            Settings.getInstance().setEntry((String)selectedNode.getUserObject());
            if (guard == null) {
                Settings.getInstance().setEntry(null);
            }
        } else {
            Settings.getInstance().setEntry(null);
        }

        if (1 != selectedNode.getKind()) {
            if (isEntryNode) {
                UiState.handler.selectEntry((String)selectedNode.getUserObject());
            }
            RecordInfo info = UiState.handler.getRecordInfo(owner, table);
            if (null != info) {
                valueSetup: {
                    if (info.type == 0) {
                        Settings.getInstance().setValueEnabled(false);
                        if (guard != null) {
                            break valueSetup;
                        }
                    }
                    if (info.type == 2) {
                        Settings.getInstance().setValueEnabled(true);
                        Settings.getInstance().setValue(String.valueOf(info.value));
                        if (guard != null) {
                            break valueSetup;
                        }
                    }
                    Settings.getInstance().setValueEnabled(false);
                    if (guard == null) {
                        Settings.getInstance().setValueEnabled(false);
                    }
                }
            } else {
                Settings.getInstance().setValueEnabled(false);
            }
            if (guard == null) {
                Settings.getInstance().setValueEnabled(false);
            }
        } else {
            Settings.getInstance().setValueEnabled(false);
        }

        Settings.getInstance().setMode(0);
        Settings.getInstance().setTable(owner, table);

        UiState.handler.beginLoad();
        UiState.handler.loadTable(owner, table);
        // read out the table field binding information
        ColumnInfo columnInfo = UiState.handler.getColumnInfo();
        UiState.handler.endLoad();
        return columnInfo;
    }

    // load the table of the selected entry node
    private ColumnInfo openTableFromNode() {
        String node = (String)selectedNode.getUserObject();
        int[] guard = ExportMode.getState();
        int index = 0;
        long objectId = 0;
        int p = node.indexOf('_');
        if (p > 0) {
            index = Integer.parseInt(node.substring(p + 1));
            objectId = Long.parseLong(node.substring(3, p));
            if (guard == null) {
                objectId = Long.parseLong(node.substring(3));
            }
        } else {
            objectId = Long.parseLong(node.substring(3));
        }

        if (UiState.handler.isExcluded(objectId, index)) {
            String msg = ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24075, -14432));
            JOptionPane.showMessageDialog(UiState.frame,
                                          msg,
                                          ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
            return null;
        }

        long tableNum = UiState.handler.findTableNumber(objectId, index);
        if (tableNum < 0L) {
            String msg = ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24119, -4021));
            JOptionPane.showMessageDialog(UiState.frame,
                                          msg,
                                          ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
            return null;
        }
        String name = UiState.handler.getSchemaName(tableNum);
        if (name == null) {
            String msg = ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24091, -12103));
            JOptionPane.showMessageDialog(UiState.frame,
                                          msg,
                                          ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
            return null;
        }

        Settings.getInstance().setMode(5);
        Settings.getInstance().setValueEnabled(false);
        Settings.getInstance().setSchema(name);

        UiState.handler.beginLoad();
        UiState.handler.loadSchema(name);
        // read out the table field binding information
        ColumnInfo table = UiState.handler.getColumnInfo();
        UiState.handler.endLoad();
        return table;
    }

    // load the extent of the selected entry node
    private ColumnInfo openExtentFromNode() {
        String node = (String)selectedNode.getUserObject();
        int[] guard = ExportMode.getState();
        int index = 0;
        long objectId = 0;
        int p = node.indexOf('_');
        if (p > 0) {
            index = Integer.parseInt(node.substring(p + 1));
            objectId = Long.parseLong(node.substring(3, p));
            if (guard == null) {
                objectId = Long.parseLong(node.substring(3));
            }
        } else {
            objectId = Long.parseLong(node.substring(3));
        }

        if (UiState.handler.isExcluded(objectId, index)) {
            String msg = ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24103, -15934));
            JOptionPane.showMessageDialog(UiState.frame,
                                          msg,
                                          ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
            return null;
        }

        long tableNum = UiState.handler.findTableNumber(objectId, index);
        if (tableNum < 0L) {
            String msg = ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24096, 6154));
            JOptionPane.showMessageDialog(UiState.frame,
                                          msg,
                                          ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
            return null;
        }

        String outputFile =
        UiState.handler.getTableExportPath(UiState.handler.getDatabaseName(), node);
        String name = outputFile.substring(0, outputFile.length() - 4) + decode(24088, 29000);
        boolean compressed = index != 0;
        Settings.getInstance().setMode(6);
        Settings.getInstance().setValueEnabled(false);
        Settings.getInstance().setExtent(tableNum, objectId, index, outputFile, name, compressed);

        UiState.handler.beginLoad();
        UiState.handler.
                importRecord(tableNum, objectId, index, outputFile, name, compressed, null, null, null);
        ColumnInfo table = UiState.handler.getColumnInfo();
        UiState.handler.endLoad();
        return table;
    }

    private void runScanWithOutput() {
        final ArrayList lines = new ArrayList(32);
        final OutputLogDialog outputDlg = new OutputLogDialog(lines);
        Runnable task = new Runnable() {
                    public void run() {
                        // capture dump output
                        PrintStream stdout = System.out;
                        System.setOut(new PrintStream(new ListOutputStream(lines), true));

                        try {
                            UiState.handler.prepareScan();
                            UiState.handler.scanDictionary();
                        } finally {
                            System.setOut(stdout);

                            outputDlg.enableClose();
                        }
                    }
                };
        new Thread(task).start();

        outputDlg.disableClose();
        outputDlg.setVisible(true);
    }

    private void scanTables() {
        String msg = ResourceBundle.getBundle(decode(24069, -13958)).getString(decode(24068, 5236));
        final TimingDialog timingDlg = new TimingDialog(msg);

        Runnable scanTask = new Runnable() {
                    public void run() {
                        UiState.handler.scanTables();
                        // the tree changes on the event thread, which the modal dialog keeps running
                        SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        rebuildTreeNodes(false, false);
                                    }
                                });

                        timingDlg.enableClose();
                    }
                };
        new Thread(scanTask).start();

        timingDlg.disableClose();
        timingDlg.setVisible(true);
    }

    private void scanTablesFromExtents() {
        String msg = ResourceBundle.getBundle(decode(24069, -13958)).getString(decode(24092, -7194));
        final TimingDialog timingDlg = new TimingDialog(msg);

        Runnable scanTask = new Runnable() {
                    public void run() {
                        UiState.handler.scanExtents();
                        // the tree changes on the event thread, which the modal dialog keeps running
                        SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        rebuildTreeNodes(true, false);
                                    }
                                });

                        timingDlg.enableClose();
                    }
                };
        new Thread(scanTask).start();

        timingDlg.disableClose();
        timingDlg.setVisible(true);
    }

    private void scanExtentUnderDictMode() {
        final ArrayList lines = new ArrayList(64);
        final OutputLogDialog outputDlg = new OutputLogDialog(lines);
        Runnable task = new Runnable() {
                    public void run() {
                        // capture dump output
                        PrintStream stdout = System.out;
                        System.setOut(new PrintStream(new ListOutputStream(lines), true));

                        try {
                            UiState.handler.prepareScan();
                            UiState.handler.scanDictionary();
                            System.out.println(decode(24191, 29643));

                            UiState.handler.scanExtents();
                            System.out.println(decode(24183, -11267));

                            // the tree changes on the event thread, which the modal dialog keeps running
                            SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                            ResourceBundle messages = ResourceBundle.getBundle(decode(24094, 8604));
                                            TreeNodeItem top = (TreeNodeItem)tree.getModel().getRoot();
                                            TreeNodeItem folder;

                                            if (top.getChildCount() >= 2
                                                    && ((TreeNodeItem)top.getChildAt(1)).getType() == 9) {
                                                ((DefaultMutableTreeNode)top.
                                                    getChildAt(1)).removeAllChildren(); // reuse the existing node
                                                folder = (TreeNodeItem)top.getChildAt(1);
                                                treeModel.reload(folder);
                                            } else {
                                                folder = new TreeNodeItem(messages.getString(decode(24180, 12958)));
                                                folder.setType(9);
                                                treeModel.insertNodeInto(folder, top, top.getChildCount());
                                            }

                                            TreeNodeItem extent =
                                            new TreeNodeItem(messages.getString(decode(24085, -11108)));
                                            extent.setType(10);
                                            treeModel.insertNodeInto(extent, folder, 0);

                                            rebuildTreeNodes(true, false);
                                        }
                                    });
                        } finally {
                            System.setOut(stdout);

                            outputDlg.enableClose();
                        }
                    }
                };
        new Thread(task).start();

        outputDlg.disableClose();
        outputDlg.setVisible(true);
    }

    // pass the selected entry to the secondary panel
    private void applyNodeSelection() {
        int[] guard = ExportMode.getState();

        String node = (String)selectedNode.getUserObject();
        int index = 0;
        long objectId = 0;
        int p = node.indexOf('_');
        if (p > 0) {
            index = Integer.parseInt(node.substring(p + 1));
            objectId = Long.parseLong(node.substring(3, p));
            if (guard == null) {
                objectId = Long.parseLong(node.substring(3));
            }
        } else {
            objectId = Long.parseLong(node.substring(3));
        }

        ServiceHolder holder = UiState.secondaryPanel;
        Refresher contentPanel = holder.getContent();
        contentPanel.showExtent(objectId, index);
    }

    private void showFieldView(boolean defaultMode) {
        String node = (String)selectedNode.getUserObject();
        int[] guard = ExportMode.getState();
        int index = 0;
        long objectId = 0;
        int p = node.indexOf('_');
        if (p > 0) {
            index = Integer.parseInt(node.substring(p + 1));
            objectId = Long.parseLong(node.substring(3, p));
            if (guard == null) {
                objectId = Long.parseLong(node.substring(3));
            }
        } else {
            objectId = Long.parseLong(node.substring(3));
        }

        if (UiState.handler.isExcluded(objectId, index)) {
            String message =
            ResourceBundle.getBundle(decode(24069, -13958)).getString(decode(24103, -15934));
            JOptionPane.showMessageDialog(UiState.frame,
                                          message,
                                          ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }

        long tableNumber = UiState.handler.findTableNumber(objectId, index);
        if (tableNumber < 0L) {
            String message =
            ResourceBundle.getBundle(decode(24069, -13958)).getString(decode(24096, 6154));
            JOptionPane.showMessageDialog(UiState.frame,
                                          message,
                                          ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }

        String schName = UiState.handler.getSchemaName(tableNumber);
        if (null != schName) {
            ExportJob job = new ExportJob(UiState.frame, 1);
            job.setSchema(schName);
            if (defaultMode) {
                job.enableClear();
            }

            String token =
            schName.substring(0, schName.indexOf('(')).split(decode(24098, -16018))[2];
            String outputPath = UiState.handler.getTableExportPath(UiState.handler.getDatabaseName(), token);
            job.setOutput(outputPath, true);
            job.setVisible(true);
            if (guard != null) {
                return;
            }
        }

        String msg = ResourceBundle.getBundle(decode(24069, -13958)).getString(decode(24189, -23597));
        JOptionPane.showMessageDialog(UiState.frame,
                                      msg,
                                      ResourceBundle.getBundle(decode(24069, -13958)).
                                      getString(decode(24073, -22341)),
                                      JOptionPane.WARNING_MESSAGE);
    }

    private void exportTableNode() {
        String node = (String)selectedNode.getUserObject();
        int[] guard = ExportMode.getState();
        int index = 0;
        long objectId = 0;
        int p = node.indexOf('_');
        if (p > 0) {
            index = Integer.parseInt(node.substring(p + 1));
            objectId = Long.parseLong(node.substring(3, p));
            if (guard == null) {
                objectId = Long.parseLong(node.substring(3));
            }
        } else {
            objectId = Long.parseLong(node.substring(3));
        }

        if (UiState.handler.isExcluded(objectId, index)) {
            String message =
            ResourceBundle.getBundle(decode(24069, -13958)).getString(decode(24103, -15934));
            JOptionPane.showMessageDialog(UiState.frame,
                                          message,
                                          ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }

        long tableNumber = UiState.handler.findTableNumber(objectId, index);
        if (tableNumber < 0L) {
            String message =
            ResourceBundle.getBundle(decode(24069, -13958)).getString(decode(24096, 6154));
            JOptionPane.showMessageDialog(UiState.frame,
                                          message,
                                          ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }

        String schName = UiState.handler.getSchemaName(tableNumber);
        if (null != schName) {
            JFileChooser dialog = new JFileChooser();
            dialog.setDialogType(JFileChooser.SAVE_DIALOG);
            int result = dialog.showSaveDialog(UiState.frame);

            if (result == JFileChooser.APPROVE_OPTION) {
                ExportJob job = new ExportJob(UiState.frame, 1);
                job.setSchema(schName);
                job.setOutput(dialog.getSelectedFile().getAbsolutePath(), false);
                job.setVisible(true);
            }
            if (guard != null) {
                return;
            }
        }

        String msg = ResourceBundle.getBundle(decode(24069, -13958)).getString(decode(24189, -23597));
        JOptionPane.showMessageDialog(UiState.frame,
                                      msg,
                                      ResourceBundle.getBundle(decode(24069, -13958)).
                                      getString(decode(24073, -22341)),
                                      JOptionPane.WARNING_MESSAGE);
    }

    private void openFileEditor(boolean compactMode) {
        int[] guard = ExportMode.getState();
        String node = (String)selectedNode.getUserObject();
        int index = 0;
        long objectId = 0;
        int p = node.indexOf('_');
        if (p > 0) {
            index = Integer.parseInt(node.substring(p + 1));
            objectId = Long.parseLong(node.substring(3, p));
            if (guard == null) {
                objectId = Long.parseLong(node.substring(3));
            }
        } else {
            objectId = Long.parseLong(node.substring(3));
        }

        if (UiState.handler.isExcluded(objectId, index)) {
            String msg = ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24103, -15934));
            JOptionPane.showMessageDialog(UiState.frame,
                                          msg,
                                          ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }

        long tableNum = UiState.handler.findTableNumber(objectId, index);
        if (tableNum < 0L) {
            String msg = ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24096, 6154));
            JOptionPane.showMessageDialog(UiState.frame,
                                          msg,
                                          ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }

        String outputFile =
        UiState.handler.getTableExportPath(UiState.handler.getDatabaseName(), node);
        String name = outputFile.substring(0, outputFile.length() - 4) + decode(24088, 29000);
        boolean compressed = index != 0;
        ExportJob job = new ExportJob(UiState.frame, 1);
        if (compactMode) {
            name = null;
        }

        job.setExtent(tableNum, objectId, index, outputFile, name, compressed);
        if (compactMode) {
            job.enableClear();
        }
        job.setOutput(outputFile, true);
        job.setVisible(true);
    }

    // export the selected entry to a chosen file
    private void exportNode() {
        int[] guard = ExportMode.getState();
        String node = (String)selectedNode.getUserObject();
        int index = 0;
        long objectId = 0;
        int p = node.indexOf('_');
        if (p > 0) {
            index = Integer.parseInt(node.substring(p + 1));
            objectId = Long.parseLong(node.substring(3, p));
            if (guard == null) {
                objectId = Long.parseLong(node.substring(3));
            }
        } else {
            objectId = Long.parseLong(node.substring(3));
        }

        if (UiState.handler.isExcluded(objectId, index)) {
            String msg = ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24103, -15934));
            JOptionPane.showMessageDialog(UiState.frame,
                                          msg,
                                          ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }

        long tableNum = UiState.handler.findTableNumber(objectId, index);
        if (tableNum < 0L) {
            String msg = ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24096, 6154));
            JOptionPane.showMessageDialog(UiState.frame,
                                          msg,
                                          ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }

        JFileChooser dialog = new JFileChooser();
        dialog.setDialogType(JFileChooser.SAVE_DIALOG);
        int result = dialog.showSaveDialog(UiState.frame);
        if (result == JFileChooser.APPROVE_OPTION) {
            String output = dialog.getSelectedFile().getAbsolutePath();
            String name = output + decode(24101, -3194);
            boolean compressed = index != 0;
            ExportJob job = new ExportJob(UiState.frame, 1);
            job.setExtent(tableNum, objectId, index, output, name, compressed);
            job.setOutput(output, true);
            job.setVisible(true);
        }
    }

    private void scanAndShow(Long target) {
        int[] guard = ExportMode.getState();
        boolean isEntryNode = selectedNode.isEntry();
        String owner = null;
        String table = null;
        String entry = null;
        String output = null;

        if (!isEntryNode) {
            table = (String)selectedNode.getUserObject();
            owner = (String)((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject();
            output = UiState.handler.getTableExportPath(owner, table);
        } else {
            table = (String)((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject();
            owner =
                    (String)((DefaultMutableTreeNode)selectedNode.getParent().getParent()).getUserObject();
            entry = (String)selectedNode.getUserObject();
            output = UiState.handler.getEntryExportPath(owner, table, entry);
        }

        output = output + decode(24120, 18097);
        final ArrayList keys = new ArrayList();
        ArrayList indexHolder = new ArrayList(2);
        indexHolder.add(Integer.valueOf(0));

        String msg = ResourceBundle.getBundle(decode(24069, -13958)).getString(decode(24109, -17131));
        final TimingDialog timingDlg = new TimingDialog(msg);
        final EntryScanner task =
                new EntryScanner(owner, table, entry, keys, timingDlg, indexHolder);
        new Thread(task).start();
        timingDlg.disableClose();
        timingDlg.setVisible(true);

        if (null == target) {
            String err = task.getError();
            if (err != null) {
                JOptionPane.showMessageDialog(UiState.frame,
                                              err,
                                              ResourceBundle.getBundle(decode(24069, -13958)).
                        getString(decode(24073, -22341)),
                                              JOptionPane.WARNING_MESSAGE);
            }
            if (guard == null) {
                keys.clear();
                keys.add(target);
            }
        } else {
            keys.clear();
            keys.add(target);
        }
        if (!keys.isEmpty()) {
            int index = ((Integer)indexHolder.get(0)).intValue();

            ArrayList tableNumbers = new ArrayList();
            ArrayList objectIds = new ArrayList();
            // translate the found keys to table numbers
            for (Long id: (ArrayList<Long>)keys) {
                long key = id;
                long tableNumber = UiState.handler.findTableNumber(key, index);
                if (tableNumber < 0L) {
                    String desc = ResourceBundle.getBundle(decode(24069, -13958)).
                            getString(decode(24096, 6154));
                    msg = key + decode(24100, -32175) + desc;
                    JOptionPane.showMessageDialog(UiState.frame,
                                                  msg,
                                                  ResourceBundle.getBundle(decode(24069, -13958)).
                            getString(decode(24073, -22341)),
                                                  JOptionPane.WARNING_MESSAGE);
                    if (guard != null) {
                        continue;
                    }
                }

                tableNumbers.add(Long.valueOf(tableNumber));
                objectIds.add(Long.valueOf(key));
                if (guard == null) {
                    break;
                }
            }

            if (!tableNumbers.isEmpty()) {
                boolean compressed = index != 0;
                String tableKey = UiState.handler.getTableKey(owner, table);
                ExportJob job = new ExportJob(UiState.frame, 0);
                job.setEntries(tableNumbers, objectIds, index, compressed, tableKey);
                job.setOutput(output, true);
                job.setVisible(true);
                tableNumbers.clear();
                objectIds.clear();
            }
            if (guard != null) {
                return;
            }
        }
        msg = ResourceBundle.getBundle(decode(24069, -13958)).getString(decode(24081, -30852));
        JOptionPane.showMessageDialog(UiState.frame,
                                      msg,
                                      ResourceBundle.getBundle(decode(24069, -13958)).
                getString(decode(24073, -22341)),
                                      JOptionPane.WARNING_MESSAGE);
    }

    private void scanAndShowEntry(long target, String owner, String table, String output) {
        final ArrayList lines = new ArrayList(64);
        final OutputLogDialog outputDlg = new OutputLogDialog(lines);
        Runnable task = new Runnable() {
                    public void run() {
                        // capture dump output
                        PrintStream stdout = System.out;
                        System.setOut(new PrintStream(new ListOutputStream(lines), true));

                        if (!UiState.handler.
                            isDone(null, decode(24124, 29087))) {
                            UiState.handler.prepareScan();
                            UiState.handler.scanDictionary();
                        }
                        System.out.println(decode(24076, -1670));

                        UiState.handler.scanExtent(target);

                        System.setOut(stdout);
                        outputDlg.enableClose();
                    }
                };
        new Thread(task).start();

        outputDlg.disableClose();
        outputDlg.setVisible(true);

        ResourceBundle messages = ResourceBundle.getBundle(decode(24069, -13958));
        ArrayList objectIds = new ArrayList();
        objectIds.add(Long.valueOf(target));
        ArrayList tableNumbers = new ArrayList();
        UiState.handler.selectExtentMode();
        long tableNumber = UiState.handler.findTableNumber(target, 0);
        if (tableNumber < 0L) {
            String desc = messages.getString(decode(24096, 6154));
            String msg = target + decode(24064, -8561) + desc;
            JOptionPane.showMessageDialog(UiState.frame,
                                          msg,
                                          messages.getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        tableNumbers.add(Long.valueOf(tableNumber));

        String tableKey = UiState.handler.getTableKey(owner, table);
        ExportJob job = new ExportJob(UiState.frame, 0);
        job.setEntries(tableNumbers, objectIds, 0, false, tableKey);
        job.setOutput(output, true);
        job.setVisible(true);
    }

    void refreshTree(boolean dorecords) {
        rebuildTreeNodes(dorecords, true);
    }

    // rebuild the table or extent view below the root node
    private void rebuildTreeNodes(boolean dorecords, boolean reload) {
        int[] guard = ExportMode.getState();
        ArrayList names = UiState.handler.listNodes(dorecords);
        if (null != names) {
            if (reload) {
                selectedNode = rootNode;
            }

            int count = selectedNode.getChildCount();
            TreeNodeItem view;
            placement: {
                if (count > 0) {
                    view = (TreeNodeItem)selectedNode.getChildAt(0);
                    chooseView: {
                        if (dorecords) {
                            if (8 == view.getType()) {
                                selectedNode = view;
                                if (guard != null) {
                                    break chooseView;
                                }
                            }
                            if (count > 1) {
                                view = (TreeNodeItem)selectedNode.getChildAt(1);
                                selectedNode = view;
                                if (guard != null) {
                                    break chooseView;
                                }
                            }
                            TreeNodeItem created = new TreeNodeItem(ResourceBundle.getBundle(decode(24069, -13958)).
                                                    getString(decode(24074, 3162)));
                            created.setType(8);
                            treeModel.insertNodeInto(created, selectedNode, 1);
                            selectedNode = created;
                            if (guard != null) {
                                break chooseView;
                            }
                        }
                        if (7 == view.getType()) {
                            selectedNode = view;
                            if (guard != null) {
                                break chooseView;
                            }
                        }
                        if (count > 1) {
                            selectedNode = (TreeNodeItem)selectedNode.getChildAt(1);
                            if (guard != null) {
                                break chooseView;
                            }
                        }
                        TreeNodeItem created = new TreeNodeItem(ResourceBundle.getBundle(decode(24069, -13958)).
                                                getString(decode(24097, 22536)));
                        created.setType(7);
                        treeModel.insertNodeInto(created, selectedNode, 1);
                        selectedNode = created;
                    }
                    if (guard != null) {
                        break placement;
                    }
                }
                // no view node yet, add one
                if (dorecords) {
                    view = new TreeNodeItem(ResourceBundle.getBundle(decode(24069, -13958)).
                                            getString(decode(24122, -9860)));
                    view.setType(8);
                } else {
                    view = new TreeNodeItem(ResourceBundle.getBundle(decode(24069, -13958)).
                                            getString(decode(24077, 10948)));
                    view.setType(7);
                }
                treeModel.insertNodeInto(view, selectedNode, 0);
                selectedNode = view;
            }

            // remove all children nodes
            selectedNode.removeAllChildren();
            treeModel.reload(selectedNode);

            TreeNodeItem node;
            TreeNode[] nodes = treeModel.getPathToRoot(selectedNode);
            TreePath path = new TreePath(nodes);
            tree.scrollPathToVisible(path);

            int nameCount = names.size();
            for (int i = 0; i < nameCount; i++) {
                node = new TreeNodeItem(names.get(i));
                node.setType(3);
                treeModel.insertNodeInto(node, selectedNode, i);

                if (guard == null) {
                    break;
                }
            }
            tree.scrollPathToVisible(path);
            tree.revalidate();
            tree.repaint();
            names.clear();
        }
    }

    public void runExternalTool(int level) {
        int[] guard = ExportMode.getState();
        String directory = System.getProperty(decode(24187, -6369));
        if (!directory.endsWith("") && !directory.endsWith("")) {
            directory = directory + "";
        }
        String timestamp = ByteUtil.currentTimestamp();
        String schemaPath = directory + decode(24084, 19601) + timestamp + decode(24184, 7010);

        boolean isEntryNode = selectedNode.isEntry();
        String table;
        String owner;
        if (!isEntryNode) {
            table = (String)selectedNode.getUserObject();
            owner = (String)((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject();
            if (guard == null) {
                table = (String)((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject();
                owner =
                        (String)((DefaultMutableTreeNode)selectedNode.getParent().getParent()).
                        getUserObject();
            }
        } else {
            table = (String)((DefaultMutableTreeNode)selectedNode.getParent()).getUserObject();
            owner =
                    (String)((DefaultMutableTreeNode)selectedNode.getParent().getParent()).getUserObject();
        }
        SessionInfo.owner = owner;
        SessionInfo.name = table;
        System.err.println(decode(24093, -21150) + SessionInfo.owner +
                           "" + SessionInfo.name);
        UiState.handler.open(schemaPath);
        UiState.handler.setSeparator(" ");
        UiState.handler.setSuffix("");
        UiState.handler.setLevel(level);
        if (isEntryNode) {
            UiState.handler.selectEntry((String)selectedNode.getUserObject());
        }
        SessionInfo.selection = (String)selectedNode.getUserObject();
        UiState.handler.loadTable(owner, table);
        String[] fields = UiState.handler.getFieldNames();
        if (null != fields) {
            ServiceHolder holder = UiState.secondaryPanel;
            Refresher contentPanel = holder.getContent();
            contentPanel.showFields(schemaPath, fields, owner, table);

            if (guard == null) {
                String msg =
                ResourceBundle.getBundle(decode(24069, -13958)).getString(decode(24067, -30222));
                JOptionPane.showMessageDialog(UiState.frame,
                                              msg,
                                              ResourceBundle.getBundle(decode(24069, -13958)).
                        getString(decode(24073, -22341)),
                                              JOptionPane.WARNING_MESSAGE);
            }
        } else {
            String msg = ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24067, -30222));
            JOptionPane.showMessageDialog(UiState.frame,
                                          msg,
                                          ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24073, -22341)),
                                          JOptionPane.WARNING_MESSAGE);
        }

        // remove the temporary schema file
        new File(schemaPath).delete();
    }

    // show root details
    public void showRoot() {
        int[] guard = ExportMode.getState();
        if (null == UiState.handler) {
            return;
        }

        TreeNodeItem top = (TreeNodeItem)tree.getModel().getRoot();
        String name = UiState.handler.getDatabaseName();
        TreeNodeItem root = new TreeNodeItem(name);
        root.setType(1);
        treeModel.insertNodeInto(root, top, top.getChildCount());

        // add header node
        TreeNodeItem header = new TreeNodeItem(ResourceBundle.getBundle(decode(24069, -13958)).
                                             getString(decode(24086, -7593)));
        header.setType(5);
        treeModel.insertNodeInto(header, root, 0);

        TreeNodeItem node;
        TreeNode[] nodes;
        ArrayList owners = UiState.handler.listTableSpaces();
        if (null != owners) {
            int ownerCount = owners.size();
            for (int i = 0; i < ownerCount; i++) {
                node = new TreeNodeItem(owners.get(i));
                node.setType(2);
                treeModel.insertNodeInto(node, header, i);

                // placeholder child, replaced when the node is expanded
                String markVal = ResourceBundle.getBundle(decode(24069, -13958)).
                        getString(decode(24127, 1032));
                TreeNodeItem placeholder = new TreeNodeItem(markVal);
                placeholder.setType(3);
                treeModel.insertNodeInto(placeholder, node, 0);
                if (guard == null) {
                    break;
                }
            }
            nodes = treeModel.getPathToRoot(header);
            TreePath path = new TreePath(nodes);
            tree.scrollPathToVisible(path);
            owners.clear();
        }

        if (UiState.handler.hasExtents()) {
            ResourceBundle messages = ResourceBundle.getBundle(decode(24069, -13958));
            TreeNodeItem folder = null;
            if (top.getChildCount() >= 2
                    && ((TreeNodeItem)top.getChildAt(1)).getType() == 9) {
                ((DefaultMutableTreeNode)top.
                    getChildAt(1)).removeAllChildren(); // reuse the existing node
                folder = (TreeNodeItem)top.getChildAt(1);
                treeModel.reload(folder);
            } else {
                folder =
                new TreeNodeItem(messages.getString(decode(24114, -24925)));
                folder.setType(9);
                treeModel.insertNodeInto(folder, top, top.getChildCount());
            }

            TreeNodeItem placeholder =
            new TreeNodeItem(messages.getString(decode(24127, 1032)));
            placeholder.setType(10);
            treeModel.insertNodeInto(placeholder, folder, 0); // put first
            rootNode = root;
            rebuildTreeNodes(true, true);
        }
    }

    // show folder nodes
    public void addFolderNodes() {
        if (null == UiState.handler) {
            return;
        }

        TreeNodeItem top = (TreeNodeItem)tree.getModel().getRoot();
        // add tree root
        TreeNodeItem root = new TreeNodeItem(UiState.handler.getDatabaseName());
        root.setType(1);
        treeModel.insertNodeInto(root, top, top.getChildCount());
        this.rootNode = root;

        ResourceBundle messages = ResourceBundle.getBundle(decode(24069, -13958));
        TreeNodeItem folder =
        new TreeNodeItem(messages.getString(decode(24114, -24925)));
        folder.setType(9);
        treeModel.insertNodeInto(folder, top, top.getChildCount());

        TreeNodeItem placeholder = new TreeNodeItem(messages.getString(decode(24127, 1032)));
        placeholder.setType(10);
        treeModel.insertNodeInto(placeholder, folder, 0); // put first

        // expand the path to the root node
        TreeNode[] nodes = treeModel.getPathToRoot(root);
        TreePath path = new TreePath(nodes);
        tree.scrollPathToVisible(path);
    }

    public void mouseClicked(MouseEvent e) {
        int[] guard = ExportMode.getState();
        if (suppressExpand) {
            suppressExpand = false;
            return;
        }

        if (e.getClickCount() == 2) {
            // use x,y to get the selected path
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            if ((path != null) && (path.getPathCount() > 1)) {
                Object[] nodes = path.getPath();
                int len = nodes.length;
                if (((TreeNodeItem)nodes[len - 1]).getType() == 3 &&
                    UiState.catalogMode == 0) {
                    selectedNode = (TreeNodeItem)nodes[len - 1];
                    if (((TreeNodeItem)selectedNode.getParent()).getType() == 8) {
                        setModeFromSelection();
                        applyNodeSelection();
                        if (guard != null) {
                            return;
                        }
                    }
                    runExternalTool(Constants.getLevel());
                    if (guard != null) {
                        return;
                    }
                }
                if (((TreeNodeItem)nodes[len - 1]).getType() == 3 &&
                    UiState.catalogMode == 1) {
                    selectedNode = (TreeNodeItem)nodes[len - 1];
                    setModeFromSelection();
                    applyNodeSelection();
                }
            }
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    // show the popup menu that fits the clicked node
    public void mouseReleased(MouseEvent e) {
        int[] guard = ExportMode.getState();
        if (e.getButton() == MouseEvent.BUTTON3) { // mouse right button
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            if ((path != null) && (path.getPathCount() > 1)) {
                Object[] nodes = path.getPath();
                int len = nodes.length;
                if (((TreeNodeItem)nodes[len - 1]).getType() == 3 &&
                    UiState.catalogMode == 0) {
                    // select the node
                    tree.clearSelection();
                    tree.addSelectionPath(path);
                    selectedNode = (TreeNodeItem)nodes[len - 1];
                    if (((TreeNodeItem)selectedNode.getParent()).getType() == 8) {
                        // show popup menu
                        entryPopup.show(tree, e.getX(), e.getY());
                        if (guard != null) {
                            return;
                        }
                    }
                    // show popup menu
                    treePopup.show(tree, e.getX(), e.getY());
                    if (guard != null) {
                        return;
                    }
                }
                if (((TreeNodeItem)nodes[len - 1]).getType() == 1 &&
                    UiState.catalogMode == 1) {
                    TreeNodeItem node = (TreeNodeItem)nodes[len - 1];
                    if (node.getChildCount() != 0) {
                        TreeNodeItem child = (TreeNodeItem)node.getChildAt(0);
                        int nodeType = child.getType();
                        if (!((nodeType == 7) || (nodeType == 8))) {
                            return;
                        }
                        if (child.getChildCount() != 0) {
                            TreeNodeItem firstChild = (TreeNodeItem)child.getChildAt(0);
                            if (!((String)firstChild.getUserObject()).
                                startsWith(decode(24182, -16975))) {
                                return;
                            }
                        }
                    }
                    tree.clearSelection();
                    tree.addSelectionPath(path);
                    selectedNode = node;
                    // show popup menu
                    recordPopup.show(tree, e.getX(), e.getY());
                    if (guard != null) {
                        return;
                    }
                }
                if (((TreeNodeItem)nodes[len - 1]).getType() == 3 &&
                    UiState.catalogMode == 1) {
                    // select the node
                    tree.clearSelection();
                    tree.addSelectionPath(path);
                    selectedNode = (TreeNodeItem)nodes[len - 1];
                    entryPopup.show(tree, e.getX(), e.getY());
                    if (guard != null) {
                        return;
                    }
                }
                if (((TreeNodeItem)nodes[len - 1]).getType() == 2 &&
                    UiState.catalogMode == 0) {
                    tree.clearSelection();
                    tree.addSelectionPath(path);
                    selectedNode = (TreeNodeItem)nodes[len - 1];
                    extentPopup.show(tree, e.getX(), e.getY());
                    if (guard != null) {
                        return;
                    }
                }
                if (((TreeNodeItem)nodes[len - 1]).getType() == 10) {
                    tree.clearSelection();
                    tree.addSelectionPath(path);
                    selectedNode = (TreeNodeItem)nodes[len - 1];
                    rootPopup.show(tree, e.getX(), e.getY());
                    if (guard != null) {
                        return;
                    }
                }

                if (((TreeNodeItem)nodes[len - 1]).getType() == 1 &&
                    UiState.catalogMode == 0) {
                    tree.clearSelection();
                    tree.addSelectionPath(path);
                    selectedNode = (TreeNodeItem)nodes[len - 1];
                    dictPopup.show(tree, e.getX(), e.getY());
                }
            }
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void treeExpanded(TreeExpansionEvent event) {
        suppressExpand = true;
        int[] guard = ExportMode.getState();
        TreePath path = event.getPath();
        String item = null;
        TreeNodeItem node = (TreeNodeItem)path.getLastPathComponent();
        if (node.getType() == 2 && UiState.catalogMode == 0) {
            item = (String)((DefaultMutableTreeNode)node.getChildAt(0)).getUserObject();
            String placeholderLabel = ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24127, 1032));
            if (!item.equalsIgnoreCase(placeholderLabel)) {
                return;
            }

            String owner = (String)node.getUserObject();
            ArrayList list = UiState.handler.listTables(owner);
            if (list == null) {
                return;
            }
            // add the loaded children and remove the placeholder node
            TreeNodeItem child;
            int tableSize = list.size();
            for (int i = 1; i <= tableSize; i++) {
                Candidate candidate = (Candidate)list.get(i - 1);
                child = new TreeNodeItem(candidate.label);
                child.setType(3);
                child.setKind(candidate.kind);
                child.setGroup(candidate.group);
                treeModel.insertNodeInto(child, node, i);

                if (candidate.kind == 1) { // add placeholder child
                    item = ResourceBundle.getBundle(decode(24069, -13958)).
                            getString(decode(24127, 1032));
                    TreeNodeItem placeholder = new TreeNodeItem(item);
                    treeModel.insertNodeInto(placeholder, child, 0);
                }
                if (guard == null) {
                    break;
                }
            }

            treeModel.removeNodeFromParent((DefaultMutableTreeNode)node.getChildAt(0));
            TreeNode[] nodes = treeModel.getPathToRoot(node);
            path = new TreePath(nodes);
            tree.scrollPathToVisible(path);
            list.clear();
            if (guard != null) {
                return;
            }
        }
        if (node.getType() == 3 && node.getKind() == 1 &&
            UiState.catalogMode == 0) {
            item = (String)((DefaultMutableTreeNode)node.getChildAt(0)).getUserObject();
            String placeholderLabel = ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24127, 1032));
            if (!item.equalsIgnoreCase(placeholderLabel)) {
                return;
            }

            String table = (String)node.getUserObject();
            String owner = (String)((DefaultMutableTreeNode)node.getParent()).getUserObject();
            ArrayList list = UiState.handler.listEntries(owner, table);
            if (null != list) {
                TreeNodeItem child;
                int tableSize = list.size();
                for (int i = 0; i < tableSize; i++) {
                    child = new TreeNodeItem(list.get(i));
                    child.setType(3);
                    child.setGroup(node.getGroup());
                    child.markEntry();
                    treeModel.insertNodeInto(child, node, i + 1);
                    if (guard == null) {
                        break;
                    }
                }
                // remove the placeholder node and show the expanded node
                treeModel.removeNodeFromParent((DefaultMutableTreeNode)node.getChildAt(0));
                TreeNode[] nodes = treeModel.getPathToRoot(node);
                path = new TreePath(nodes);
                tree.scrollPathToVisible(path);

                list.clear();
            } else {
                String msg = ResourceBundle.getBundle(decode(24069, -13958)).
                        getString(decode(24110, -8771));
                JOptionPane.showMessageDialog(UiState.frame,
                                              msg,
                                              ResourceBundle.getBundle(decode(24069,
                        -13958)).getString(decode(24073, -22341)),
                                              JOptionPane.WARNING_MESSAGE);
                // remove the placeholder node
                treeModel.removeNodeFromParent((DefaultMutableTreeNode)node.getChildAt(0));
            }
            if (guard != null) {
                return;
            }
        }

        if (node.getType() == 9) {
            item = (String)((DefaultMutableTreeNode)node.getChildAt(0)).getUserObject();
            String placeholderLabel = ResourceBundle.getBundle(decode(24069, -13958)).
                    getString(decode(24127, 1032));
            if (!item.equalsIgnoreCase(placeholderLabel)) {
                return;
            }

            long[] ids = UiState.handler.listExtentIds();
            TreeNodeItem child;
            StringBuilder builder;
            if (null != ids) {
                builder = new StringBuilder(16);
                long id = 0;
                int idCount = ids.length;
                for (int i = 0; i < idCount; i++) {
                    builder.delete(0, builder.length());
                    builder.append(decode(24072, -28070));
                    id = ids[i];
                    builder.append(id);
                    child = new TreeNodeItem(builder.toString());
                    child.setType(10);
                    treeModel.insertNodeInto(child, node, i + 1);
                    if (guard == null) {
                        break;
                    }
                }
            }
            // remove the placeholder node and show the expanded node
            treeModel.removeNodeFromParent((DefaultMutableTreeNode)node.getChildAt(0));
            TreeNode[] nodes = treeModel.getPathToRoot(node);
            TreePath expandedPath = new TreePath(nodes);
            tree.scrollPathToVisible(expandedPath);
        }
    }

    public void treeCollapsed(TreeExpansionEvent event) {
    }

    public TreeBrowserPanel getPanel() {
        return this;
    }

    private static Exception forward(Exception e) {
        return e;
    }

    private static String decode(int id, int seed) {
        int index = (id ^ 0x5e3e) & 0xffff;
        if (ENCODED_STRINGS[index] == null || ENCODED_STRINGS[index].isEmpty()) return "";
        if (DECODED_STRINGS[index] == null) {
            char[] chars = ENCODED_STRINGS[index].toCharArray();
            int shift = SHIFTS[chars[0] & 0xff];
            int evenKey = (seed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
