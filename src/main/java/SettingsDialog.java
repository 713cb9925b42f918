/*
 * A modal Swing dialog that shows a boolean option, a width, a height and language and encoding
 * lists, reads their starting values from a properties file and writes them back. The constructor
 * builds the widgets (initComponents), sets up models, sizes, fonts and listeners (setupDialog),
 * fills the language and encoding lists from Translations, then loads the file and preselects
 * entries. If anything in that loading step throws, it uses the static Settings fields instead.
 * onSave copies the choices into Settings, stores them with every other loaded key into the file,
 * passes translated keys to UiState.handler when one exists, and closes the dialog. Every literal
 * text comes from decode, which turns an id into a slot of a table built by the static
 * initializer, deciphers that entry once with the caller's seed and caches it.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyleContext;

public class SettingsDialog extends JDialog {
  private JPanel contentPanel;
  private JButton saveButton;
  private JComboBox languageCombo;
  private JLabel languageLabel;
  private JLabel encodingLabel;
  private JLabel modeLabel;
  private JLabel sizeLabel;
  private JLabel levelLabel;
  private JComboBox encodingCombo;
  private JComboBox enabledCombo;
  private JComboBox widthCombo;
  private JComboBox heightCombo;
  private JLabel hintLabel;
  /**
   * Loaded in the constructor and kept for onSave, so keys that were read from the file but that
   * the dialog never sets are written back unchanged by store.
   */
  private final Properties settings;
  private final String configPath;
  /**
   * Maps between the display names shown in the combos and the keys UiState.handler works with;
   * toDisplayName is used when preselecting and toKey when saving.
   */
  private final Translations translator;

  public SettingsDialog(JFrame owner) {
    // Must run first: every widget field is null until initComponents creates it, and setupDialog
    // and the list filling below dereference them.
    this.initComponents();

    this.settings = new Properties();
    this.configPath = decode(-20686, -29432);
    this.translator = new Translations();

    this.setupDialog(owner);

    // The array is sized from one call to getDisplayNames and filled from a second, so both calls
    // must yield the same number of entries.
    String[] names = new String[this.translator.getDisplayNames().size()];
    int count = 0;

    // The loop body is empty; the update clause stores each name and advances count, so names is
    // filled in iteration order before sorting.
    for(Iterator iterator = this.translator.getDisplayNames().iterator(); iterator.hasNext(); names[count++] = (String)iterator.next()) {
      ;
    }

    // Sorting by String natural order, which is case-sensitive, makes the combo order independent
    // of the collection's iteration order.
    Arrays.sort(names);

    for(int index = 0; index < names.length; ++index) {
      this.languageCombo.addItem(names[index]);
    }

    // One display name is taken out after insertion; removeItem leaves the list unchanged if that
    // name is absent.
    this.languageCombo.removeItem(decode(-20728, 10648));
    // The encoding list gets two fixed entries rather than translator names; the preselection
    // further down maps the handler's encoding onto these display strings.
    this.encodingCombo.addItem(decode(-20691, 557));
    this.encodingCombo.addItem(decode(-20682, -31315));

    // Any exception in this block, such as a missing or unreadable file or a failed property read,
    // goes to the catch below. That catch switches to the Settings fields and disables the
    // language and encoding lists.
    try {
      // load reads the buffered stream fully before the finally closes it, so the stream is closed
      // whether parsing succeeds or fails.
      BufferedInputStream stream = new BufferedInputStream(
          new FileInputStream(decode(-20686, -29432)), 8192
      );

      try {
        this.settings.load(stream);
      } finally {
        stream.close();
      }

      // getProperty with a default makes a missing key behave like the default value, and the
      // comparison ignores case. setSelectedItem on a non-editable JComboBox only selects values
      // present in its model, which setupDialog filled with two entries.
      if(this.settings.getProperty(decode(-20699, 23901), decode(-20711, 18770)).equalsIgnoreCase(decode(-20695, -18088))) {
        this.enabledCombo.setSelectedItem(decode(-20685, 17392));
      } else {
        this.enabledCombo.setSelectedItem(decode(-20733, -9834));
      }

      // Width is compared with the same four strings setupDialog put in the model, default first.
      // If the stored value matches none, no branch runs and the combo keeps its first model entry
      // selected.
      if(this.settings.getProperty(decode(-20697, -17122), decode(-20716, -10324)).equalsIgnoreCase(decode(-20716, -10324))) {
        this.widthCombo.setSelectedItem(decode(-20716, -10324));
      } else if(this.settings.getProperty(decode(-20697, -17122), decode(-20716, -10324)).equalsIgnoreCase(decode(-20732, 11373))) {
        this.widthCombo.setSelectedItem(decode(-20732, 11373));
      } else if(this.settings.getProperty(decode(-20697, -17122), decode(-20716, -10324)).equalsIgnoreCase(decode(-20731, 32100))) {
        this.widthCombo.setSelectedItem(decode(-20731, 32100));
      } else if(this.settings.getProperty(decode(-20697, -17122), decode(-20716, -10324)).equalsIgnoreCase(decode(-20684, 14736))) {
        this.widthCombo.setSelectedItem(decode(-20684, 14736));
      }

      // Height follows the same pattern with its own key, default and four model entries.
      if(this.settings.getProperty(decode(-20723, 22483), decode(-20718, -23615)).equalsIgnoreCase(decode(-20718, -23615))) {
        this.heightCombo.setSelectedItem(decode(-20718, -23615));
      } else if(this.settings.getProperty(decode(-20723, 22483), decode(-20718, -23615)).equalsIgnoreCase(decode(-20707, 15098))) {
        this.heightCombo.setSelectedItem(decode(-20707, 15098));
      } else if(this.settings.getProperty(decode(-20723, 22483), decode(-20718, -23615)).equalsIgnoreCase(decode(-20727, 4110))) {
        this.heightCombo.setSelectedItem(decode(-20727, 4110));
      } else if(this.settings.getProperty(decode(-20723, 22483), decode(-20718, -23615)).equalsIgnoreCase(decode(-20708, 16595))) {
        this.heightCombo.setSelectedItem(decode(-20708, 16595));
      }

      // UiState.handler is shared static state; without it the language and encoding choices have
      // nowhere to go, so those combos are disabled instead of preselected.
      if(UiState.handler != null) {
        String language = this.translator.toDisplayName(UiState.handler.getLanguage());
        // One particular encoding key is shown as a fixed display string and any other goes
        // through toDisplayName; setSelectedItem ignores a result that is not in the list.
        String encoding = UiState.handler.getEncoding().equalsIgnoreCase(decode(-20689, 17630)) ?
            decode(-20702, 30096) : this.translator.toDisplayName(UiState.handler.getEncoding());

        this.languageCombo.setSelectedItem(language);
        this.encodingCombo.setSelectedItem(encoding);
      } else {
        this.languageCombo.setEnabled(false);
        this.encodingCombo.setEnabled(false);
      }
    } catch (Exception e) {
      // Fallback when loading fails: the current static Settings values drive the selection
      // instead of the file.
      if(Settings.enabled) {
        this.enabledCombo.setSelectedItem(decode(-20685, 17392));
      } else {
        this.enabledCombo.setSelectedItem(decode(-20733, -9834));
      }

      // The combo boxes hold the values as strings
      this.widthCombo.setSelectedItem(String.valueOf(Settings.width));
      // As with width, the int is selected only if its decimal text equals one of the four model
      // entries exactly; any other value leaves the first entry selected.
      this.heightCombo.setSelectedItem(String.valueOf(Settings.height));

      // Disabled here even when UiState.handler exists, since the handler-based preselection may
      // not have run before the exception.
      this.languageCombo.setEnabled(false);
      this.encodingCombo.setEnabled(false);

      // Only the message goes to stderr; the dialog still opens with the fallback values.
      System.err.println(decode(-20681, -816) + e.getMessage());
    }
  }

  final void onLanguageAction(ActionEvent event) {
  }

  final void onSave(ActionEvent event) {
    // All five selections are read first; the casts rely on every model holding Strings, as the
    // models built in this class do.
    String language = (String)this.languageCombo.getSelectedItem();
    String encoding = (String)this.encodingCombo.getSelectedItem();
    // The option becomes true only when the chosen entry equals one specific string, ignoring
    // case; any other entry gives false.
    boolean enabled = ((String)this.enabledCombo.getSelectedItem()).equalsIgnoreCase(decode(-20710, -395));
    // parseInt runs before the try block, so a selection that is not a decimal int throws
    // NumberFormatException out of onSave before anything is saved or the dialog closes.
    int width = Integer.parseInt((String)this.widthCombo.getSelectedItem());
    int height = Integer.parseInt((String)this.heightCombo.getSelectedItem());

    // Diagnostics go to stderr, one line per value.
    System.err.println(decode(-20712, 24486) + enabled);

    System.err.println(decode(-20717, 10210) + width);

    System.err.println(decode(-20692, 731) + height);

    // Update variables
    Settings.enabled = enabled;
    Settings.width = width;
    Settings.height = height;

    // The static Settings fields were already updated above, so they keep the new values even if
    // opening or writing the file fails here.
    try {
      // FileOutputStream truncates the file; store then writes every key in settings, including
      // ones loaded at construction that this dialog never changes.
      FileOutputStream stream = new FileOutputStream(decode(-20703, -27110));
      try {
        // The stored values are the combo strings themselves, the same text the constructor
        // compares against when it reads the file back.
        this.settings.setProperty(decode(-20714, -11407), (String)this.enabledCombo.getSelectedItem());
        this.settings.setProperty(decode(-20729, -14001), (String)this.widthCombo.getSelectedItem());
        this.settings.setProperty(decode(-20693, 2913), (String)this.heightCombo.getSelectedItem());

        // store writes the given comment as a header line before the entries and escapes keys and
        // values in the Properties format.
        this.settings.store(stream, decode(-20709, 7129));
      } finally {
        stream.close();
      }
    } catch (Exception e) {
      // Write failures are printed but not rethrown, so the handler update and closing below still
      // happen.
      System.err.println(decode(-20696, -29459) + e.getMessage());
    }

    // the language and encoding apply also when the file cannot be written
    if(UiState.handler != null) {
      // Display names are turned back into keys through the translator, and this includes the
      // fixed encoding display string added in the constructor.
      UiState.handler.setLanguage(this.translator.toKey(language));
      UiState.handler.setEncoding(this.translator.toKey(encoding));

      // Each display name is concatenated directly with its key, with an empty string between
      // them.
      System.err.println(
          decode(-20706, -1018) + language + ""
              + this.translator.toKey(language) + decode(-20720, 2345) + encoding + ""
              + this.translator.toKey(encoding)
      );

      System.err.println(decode(-20701, 9304));
    }

    // Hiding lets a modal setVisible(true) call in the caller return, and dispose then releases
    // the window's native resources.
    this.setVisible(false);
    dispose();
  }

  final void onEnabledAction(ActionEvent event) {
  }

  /**
   * Called once from the constructor after initComponents. It overrides texts set there, installs
   * fixed models for the boolean, width and height combos, registers action listeners that receive
   * this dialog, and sets sizes, fonts and modality.
   */
  private void setupDialog(JFrame owner) {
    this.setTitle(decode(-20683, 7095));
    this.languageCombo.addActionListener(new LanguageListener(this));
    // Each combo gets the same 134×40 minimum and preferred size.
    this.languageCombo.setMinimumSize(new Dimension(134, 40));
    this.languageCombo.setPreferredSize(new Dimension(134, 40));
    this.encodingCombo.setMinimumSize(new Dimension(134, 40));
    this.encodingCombo.setPreferredSize(new Dimension(134, 40));
    // The save button text comes from a resource bundle, so it follows the default locale; a
    // missing bundle or key throws MissingResourceException out of the constructor.
    ResourceBundle bundle = ResourceBundle.getBundle(decode(-20736, 13084));
    this.saveButton.setText(bundle.getString(decode(-20725, 18894)));
    this.saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.saveButton.addActionListener(new SaveRelay(this));
    this.languageLabel.setText(decode(-20715, 3345));
    this.encodingLabel.setText(decode(-20694, -13597));
    this.hintLabel.setText(decode(-20705, 14211));
    this.modeLabel.setText(decode(-20698, 13130));
    // The two-entry model here is what the constructor selects from by value.
    this.enabledCombo.setModel(new DefaultComboBoxModel(new String[]{
        decode(-20713, -5390), decode(-20685, 17392)
    }));
    this.enabledCombo.setMinimumSize(new Dimension(134, 40));
    this.enabledCombo.setPreferredSize(new Dimension(134, 40));
    this.enabledCombo.addActionListener(new EnabledRelay(this));
    // A DefaultComboBoxModel built from an array selects its first entry, which is the same string
    // the constructor uses as the property default.
    this.widthCombo.setModel(new DefaultComboBoxModel(
        new String[]{decode(-20716, -10324), decode(-20732, 11373), decode(-20731, 32100), decode(-20684, 14736)}
    ));
    this.widthCombo.setMinimumSize(new Dimension(134, 40));
    this.widthCombo.setPreferredSize(new Dimension(134, 40));
    this.heightCombo.setModel(new DefaultComboBoxModel(
        new String[]{decode(-20718, -23615), decode(-20707, 15098), decode(-20727, 4110), decode(-20708, 16595)}
    ));
    this.heightCombo.setMinimumSize(new Dimension(134, 40));
    this.heightCombo.setPreferredSize(new Dimension(134, 40));
    // The window is fixed at 500×400 and cannot be resized, with the panel from initComponents as
    // its content.
    this.setResizable(false);
    this.setContentPane(contentPanel);
    this.setSize(500, 400);

    // Closing through the window frame disposes without saving; in this class only onSave writes
    // settings.
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.setLocationRelativeTo(owner);

    // These size-16 plain fonts replace the ones resolveFont set in initComponents; the height
    // combo uses a different family name from the other four.
    this.heightCombo.setFont(new Font(decode(-20734, -21236), Font.PLAIN, 16));
    this.widthCombo.setFont(new Font(decode(-20724, -5771), Font.PLAIN, 16));
    this.enabledCombo.setFont(new Font(decode(-20724, -5771), Font.PLAIN, 16));
    this.encodingCombo.setFont(new Font(decode(-20724, -5771), Font.PLAIN, 16));
    this.languageCombo.setFont(new Font(decode(-20724, -5771), Font.PLAIN, 16));
    // Modality is set last and takes effect when the dialog is shown, so the caller's
    // setVisible(true) blocks until onSave or a close hides it.
    this.setModal(true);
  }

  /**
   * Builds the content panel with a SizedGridLayout created with 7 and 3. It adds the save button,
   * a hint label, and a label plus combo box for each of five settings, and assigns each to its
   * field. Every component gets resolveFont's size-16 variant of its own font.
   */
  private void initComponents() {
    JPanel panel = new JPanel();
    this.contentPanel = panel;
    panel.setLayout(
        new SizedGridLayout(7, 3, new Insets(0, 0, 0, 0), -1, -1,
            false, false
        )
    );
    JButton button = new JButton();
    this.saveButton = button;
    // resolveFont returns null only when the component has no font, and in that case the component
    // keeps its current one.
    Font font = this.resolveFont(null, -1, 16, button.getFont());
    if(font != null) {
      button.setFont(font);
    }

    button.setText(decode(-20690, -8693));
    // Each combo box is added with the same first CellConstraints argument as its label: the hint
    // uses 0, the five label and combo pairs use 1 to 5, and this button uses 6.
    panel.add(button, new CellConstraints(6, 0, 1, 3, 0, 0, 3, 0, null, null, null));

    JLabel hint = new JLabel();
    this.hintLabel = hint;
    font = this.resolveFont(null, -1, 16, hint.getFont());
    if(font != null) {
      hint.setFont(font);
    }

    hint.setText(decode(-20726, -28065));
    panel.add(hint, new CellConstraints(0, 0, 1, 3, 0, 0, 0, 0, null, null, null));

    JComboBox languageBox = new JComboBox();
    this.languageCombo = languageBox;
    font = this.resolveFont(null, -1, 16, languageBox.getFont());
    if(font != null) {
      languageBox.setFont(font);
    }

    panel.add(languageBox, new CellConstraints(1, 1, 1, 2, 0, 0, 2, 0, null, null, null));

    JLabel encodingText = new JLabel();
    this.encodingLabel = encodingText;
    font = this.resolveFont(null, -1, 16, encodingText.getFont());
    if(font != null) {
      encodingText.setFont(font);
    }

    encodingText.setText(decode(-20730, 32234));
    panel.add(encodingText, new CellConstraints(2, 0, 1, 1, 0, 0, 0, 0, null, null, null));

    JComboBox encodingBox = new JComboBox();
    this.encodingCombo = encodingBox;
    font = this.resolveFont(null, -1, 16, encodingBox.getFont());
    if(font != null) {
      encodingBox.setFont(font);
    }

    panel.add(encodingBox, new CellConstraints(2, 1, 1, 2, 0, 0, 2, 0, null, null, null));

    JLabel modeText = new JLabel();
    this.modeLabel = modeText;
    font = this.resolveFont(null, -1, 16, modeText.getFont());
    if(font != null) {
      modeText.setFont(font);
    }

    modeText.setText(decode(-20735, 24794));
    panel.add(modeText, new CellConstraints(3, 0, 1, 1, 0, 0, 0, 0, null, null, null));

    JComboBox enabledBox = new JComboBox();
    this.enabledCombo = enabledBox;
    font = this.resolveFont(null, -1, 16, enabledBox.getFont());
    if(font != null) {
      enabledBox.setFont(font);
    }

    panel.add(enabledBox, new CellConstraints(3, 1, 1, 2, 0, 0, 2, 0, null, null, null));

    JLabel sizeText = new JLabel();
    this.sizeLabel = sizeText;
    font = this.resolveFont(null, -1, 16, sizeText.getFont());
    if(font != null) {
      sizeText.setFont(font);
    }

    sizeText.setText(decode(-20704, -14139));
    panel.add(sizeText, new CellConstraints(4, 0, 1, 1, 0, 0, 0, 0, null, null, null));

    JComboBox widthBox = new JComboBox();
    this.widthCombo = widthBox;
    font = this.resolveFont(null, -1, 16, widthBox.getFont());
    if(font != null) {
      widthBox.setFont(font);
    }

    panel.add(widthBox, new CellConstraints(4, 1, 1, 2, 0, 0, 2, 0, null, null, null));

    JLabel levelText = new JLabel();
    this.levelLabel = levelText;
    font = this.resolveFont(null, -1, 16, levelText.getFont());
    if(font != null) {
      levelText.setFont(font);
    }

    levelText.setText(decode(-20719, 10705));
    panel.add(levelText, new CellConstraints(5, 0, 1, 1, 0, 0, 0, 0, null, null, null));

    JComboBox heightBox = new JComboBox();
    this.heightCombo = heightBox;
    font = this.resolveFont(null, -1, 16, heightBox.getFont());
    if(font != null) {
      heightBox.setFont(font);
    }

    panel.add(heightBox, new CellConstraints(5, 1, 1, 2, 0, 0, 2, 0, null, null, null));

    JLabel languageText = new JLabel();
    this.languageLabel = languageText;
    font = this.resolveFont(null, -1, 16, languageText.getFont());
    if(font != null) {
      languageText.setFont(font);
    }

    languageText.setText(decode(-20700, -18945));
    // Added last, but with first argument 1, which matches the language combo added earlier.
    panel.add(languageText, new CellConstraints(1, 0, 1, 1, 0, 0, 2, 0, null, null, null));
  }

  public JComponent getContentPanel() {
    return this.contentPanel;
  }

  /**
   * Derives a font from currentFont. fontName is used only if a 10-point plain instance can
   * display 'a' and '1', and a negative style or size keeps currentFont's value. With the
   * arguments used here (null, -1, 16), the result keeps the component's family and style at size
   * 16.
   */
  private Font resolveFont(String fontName, int style, int size, Font currentFont) {
    if(currentFont == null) {
      return null;
    } else {
      String name = null;
      if(fontName != null) {
        Font candidate = new Font(fontName, Font.PLAIN, 10);
        if(candidate.canDisplay('a') && candidate.canDisplay('1')) {
          name = fontName;
        }
      }

      if(name == null) {
        name = currentFont.getName();
      }

      Font base = new Font(name, style >= 0 ? style : currentFont.getStyle(), size >= 0 ? size : currentFont.getSize());
      // The prefix test uses a system property lowercased with Locale.ENGLISH, so the result does
      // not depend on the default locale; an unset property becomes the empty string.
      String osName = System.getProperty(decode(-20722, 8914), "").toLowerCase(Locale.ENGLISH);
      // Without the prefix the font comes from a new StyleContext; with it, a plain Font of the
      // same family, style and size is built.
      Font result = !osName.startsWith(decode(-20721, -17531)) ? new StyleContext().getFont(base.getFamily(), base.getStyle(), base.getSize()) : new Font(base.getFamily(), base.getStyle(), base.getSize());
      // Wrapping in FontUIResource marks the font as a look-and-feel default, which Swing may
      // replace when the look and feel changes, unlike a plain Font.
      return result instanceof FontUIResource ? result : new FontUIResource(result);
    }
  }

  /**
   * Entries unpacked by the static initializer, indexed by slot; each is still keyed and is only
   * deciphered by decode.
   */
  private static final String[] PACKED_STRINGS;

  /**
   * Per-slot decode results, null until first requested, with the same length as the packed table.
   */
  private static final String[] STRING_CACHE;

  // Unpacks the two length-prefixed string blobs into the string table
  static {
    // The table has a fixed 54 slots; more parts than that would throw
    // ArrayIndexOutOfBoundsException during class initialization.
    String[] strings = new String[54];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first part's length is given here; every later part is preceded in the blob by one
    // character holding its length.
    int partLength = 14;
    // position starts at -1 because the loop increments it first; for later parts that increment
    // skips over the length character.
    int position = -1;
    int key = 21;
    boolean secondPart = false;

    // Runs only while the current blob has characters; after the first blob the state is reset for
    // the second, and the loop ends after the second.
    while(packedLength > 0) {
      position++;
      char[] chars = packed.substring(position, position + partLength).toCharArray();
      int index = 0;

      do {
        int mix;
        // The XOR mask is key ^ mix, with mix cycling through seven values by index mod 7, so
        // character 7 reuses the mask of character 0.
        switch(index % 7) {
          case 0: mix = 95; break;
          case 1: mix = 56; break;
          case 2: mix = 27; break;
          case 3: mix = 19; break;
          case 4: mix = 35; break;
          case 5: mix = 29; break;
          default: mix = 58; break;
        }

        // Example: with key 21 at index 0, mix 95 gives the mask 21^95 = 74, and the character is
        // XORed with 74.
        chars[index] = (char)(chars[index] ^ (key ^ mix));
        index++;
      } while(index < chars.length);

      // count runs across both blobs, so parts of the second blob follow those of the first in the
      // table; interning lets equal strings share one instance.
      strings[count++] = new String(chars).intern();
      position += partLength;
      // If characters remain, the next one is read as the length of the following part.
      if(position < packedLength) {
        partLength = packed.charAt(position);
        continue;
      }

      if(secondPart) {
        break;
      }

      // The second blob uses its own starting length 3 and key 23.
      secondPart = true;
      packed = "";
      packedLength = packed.length();
      partLength = 3;
      position = -1;
      key = 23;
    }

    PACKED_STRINGS = strings;
    STRING_CACHE = new String[54];
  }

  // Decrypts one entry of the string table and caches the result
  private static String decode(int id, int seed) {
    // The id is XORed with 0xffffaf07 and masked to 16 bits to get the slot. For example, id
    // -20686 is 0xffffaf32, the XOR gives 0x35, and that is slot 53, the last of the 54.
    int slot = (id ^ 0xffffaf07) & 0xffff;
    // A null or empty packed entry yields the empty string, and nothing is cached for it.
    if (PACKED_STRINGS[slot] == null || PACKED_STRINGS[slot].isEmpty()) return "";
    // Deciphering happens once per slot: later calls that reach the same slot return the cached
    // string whatever seed they pass.
    if(STRING_CACHE[slot] == null) {
      char[] chars = PACKED_STRINGS[slot].toCharArray();
      int shift;
      // The low byte of the first character picks a shift from a 256-case table, and the default
      // branch covers value 255.
      switch(chars[0] & 0xff) {
        case 0: shift = 10; break;
        case 1: shift = 65; break;
        case 2: shift = 52; break;
        case 3: shift = 132; break;
        case 4: shift = 23; break;
        case 5: shift = 134; break;
        case 6: shift = 94; break;
        case 7: shift = 90; break;
        case 8: shift = 83; break;
        case 9: shift = 24; break;
        case 10: shift = 55; break;
        case 11: shift = 121; break;
        case 12: shift = 69; break;
        case 13: shift = 31; break;
        case 14: shift = 61; break;
        case 15: shift = 220; break;
        case 16: shift = 133; break;
        case 17: shift = 131; break;
        case 18: shift = 244; break;
        case 19: shift = 120; break;
        case 20: shift = 177; break;
        case 21: shift = 101; break;
        case 22: shift = 5; break;
        case 23: shift = 36; break;
        case 24: shift = 18; break;
        case 25: shift = 247; break;
        case 26: shift = 2; break;
        case 27: shift = 129; break;
        case 28: shift = 95; break;
        case 29: shift = 204; break;
        case 30: shift = 11; break;
        case 31: shift = 126; break;
        case 32: shift = 145; break;
        case 33: shift = 84; break;
        case 34: shift = 246; break;
        case 35: shift = 252; break;
        case 36: shift = 21; break;
        case 37: shift = 81; break;
        case 38: shift = 115; break;
        case 39: shift = 102; break;
        case 40: shift = 231; break;
        case 41: shift = 222; break;
        case 42: shift = 191; break;
        case 43: shift = 88; break;
        case 44: shift = 140; break;
        case 45: shift = 51; break;
        case 46: shift = 26; break;
        case 47: shift = 105; break;
        case 48: shift = 198; break;
        case 49: shift = 236; break;
        case 50: shift = 93; break;
        case 51: shift = 170; break;
        case 52: shift = 242; break;
        case 53: shift = 189; break;
        case 54: shift = 85; break;
        case 55: shift = 20; break;
        case 56: shift = 106; break;
        case 57: shift = 199; break;
        case 58: shift = 32; break;
        case 59: shift = 152; break;
        case 60: shift = 42; break;
        case 61: shift = 159; break;
        case 62: shift = 14; break;
        case 63: shift = 183; break;
        case 64: shift = 60; break;
        case 65: shift = 221; break;
        case 66: shift = 250; break;
        case 67: shift = 87; break;
        case 68: shift = 67; break;
        case 69: shift = 235; break;
        case 70: shift = 188; break;
        case 71: shift = 213; break;
        case 72: shift = 174; break;
        case 73: shift = 166; break;
        case 74: shift = 15; break;
        case 75: shift = 184; break;
        case 76: shift = 116; break;
        case 77: shift = 72; break;
        case 78: shift = 44; break;
        case 79: shift = 179; break;
        case 80: shift = 136; break;
        case 81: shift = 176; break;
        case 82: shift = 103; break;
        case 83: shift = 45; break;
        case 84: shift = 182; break;
        case 85: shift = 196; break;
        case 86: shift = 79; break;
        case 87: shift = 62; break;
        case 88: shift = 253; break;
        case 89: shift = 243; break;
        case 90: shift = 181; break;
        case 91: shift = 197; break;
        case 92: shift = 180; break;
        case 93: shift = 110; break;
        case 94: shift = 38; break;
        case 95: shift = 217; break;
        case 96: shift = 99; break;
        case 97: shift = 122; break;
        case 98: shift = 150; break;
        case 99: shift = 16; break;
        case 100: shift = 154; break;
        case 101: shift = 70; break;
        case 102: shift = 205; break;
        case 103: shift = 147; break;
        case 104: shift = 47; break;
        case 105: shift = 56; break;
        case 106: shift = 91; break;
        case 107: shift = 240; break;
        case 108: shift = 111; break;
        case 109: shift = 35; break;
        case 110: shift = 157; break;
        case 111: shift = 229; break;
        case 112: shift = 237; break;
        case 113: shift = 207; break;
        case 114: shift = 164; break;
        case 115: shift = 1; break;
        case 116: shift = 107; break;
        case 117: shift = 156; break;
        case 118: shift = 63; break;
        case 119: shift = 165; break;
        case 120: shift = 29; break;
        case 121: shift = 108; break;
        case 122: shift = 153; break;
        case 123: shift = 248; break;
        case 124: shift = 151; break;
        case 125: shift = 193; break;
        case 126: shift = 53; break;
        case 127: shift = 130; break;
        case 128: shift = 96; break;
        case 129: shift = 100; break;
        case 130: shift = 194; break;
        case 131: shift = 255; break;
        case 132: shift = 49; break;
        case 133: shift = 0; break;
        case 134: shift = 73; break;
        case 135: shift = 187; break;
        case 136: shift = 149; break;
        case 137: shift = 27; break;
        case 138: shift = 144; break;
        case 139: shift = 173; break;
        case 140: shift = 239; break;
        case 141: shift = 245; break;
        case 142: shift = 54; break;
        case 143: shift = 219; break;
        case 144: shift = 251; break;
        case 145: shift = 143; break;
        case 146: shift = 28; break;
        case 147: shift = 192; break;
        case 148: shift = 113; break;
        case 149: shift = 75; break;
        case 150: shift = 22; break;
        case 151: shift = 171; break;
        case 152: shift = 8; break;
        case 153: shift = 57; break;
        case 154: shift = 86; break;
        case 155: shift = 114; break;
        case 156: shift = 109; break;
        case 157: shift = 218; break;
        case 158: shift = 34; break;
        case 159: shift = 232; break;
        case 160: shift = 146; break;
        case 161: shift = 185; break;
        case 162: shift = 186; break;
        case 163: shift = 25; break;
        case 164: shift = 195; break;
        case 165: shift = 13; break;
        case 166: shift = 39; break;
        case 167: shift = 128; break;
        case 168: shift = 202; break;
        case 169: shift = 64; break;
        case 170: shift = 40; break;
        case 171: shift = 30; break;
        case 172: shift = 46; break;
        case 173: shift = 6; break;
        case 174: shift = 241; break;
        case 175: shift = 92; break;
        case 176: shift = 33; break;
        case 177: shift = 230; break;
        case 178: shift = 139; break;
        case 179: shift = 254; break;
        case 180: shift = 97; break;
        case 181: shift = 17; break;
        case 182: shift = 124; break;
        case 183: shift = 226; break;
        case 184: shift = 12; break;
        case 185: shift = 104; break;
        case 186: shift = 82; break;
        case 187: shift = 89; break;
        case 188: shift = 212; break;
        case 189: shift = 117; break;
        case 190: shift = 3; break;
        case 191: shift = 206; break;
        case 192: shift = 137; break;
        case 193: shift = 43; break;
        case 194: shift = 58; break;
        case 195: shift = 200; break;
        case 196: shift = 148; break;
        case 197: shift = 78; break;
        case 198: shift = 50; break;
        case 199: shift = 74; break;
        case 200: shift = 208; break;
        case 201: shift = 160; break;
        case 202: shift = 77; break;
        case 203: shift = 233; break;
        case 204: shift = 112; break;
        case 205: shift = 211; break;
        case 206: shift = 158; break;
        case 207: shift = 225; break;
        case 208: shift = 223; break;
        case 209: shift = 172; break;
        case 210: shift = 214; break;
        case 211: shift = 155; break;
        case 212: shift = 169; break;
        case 213: shift = 168; break;
        case 214: shift = 19; break;
        case 215: shift = 162; break;
        case 216: shift = 66; break;
        case 217: shift = 71; break;
        case 218: shift = 125; break;
        case 219: shift = 215; break;
        case 220: shift = 68; break;
        case 221: shift = 37; break;
        case 222: shift = 119; break;
        case 223: shift = 228; break;
        case 224: shift = 190; break;
        case 225: shift = 203; break;
        case 226: shift = 216; break;
        case 227: shift = 59; break;
        case 228: shift = 48; break;
        case 229: shift = 7; break;
        case 230: shift = 234; break;
        case 231: shift = 161; break;
        case 232: shift = 249; break;
        case 233: shift = 4; break;
        case 234: shift = 127; break;
        case 235: shift = 210; break;
        case 236: shift = 238; break;
        case 237: shift = 123; break;
        case 238: shift = 98; break;
        case 239: shift = 227; break;
        case 240: shift = 142; break;
        case 241: shift = 118; break;
        case 242: shift = 209; break;
        case 243: shift = 175; break;
        case 244: shift = 135; break;
        case 245: shift = 163; break;
        case 246: shift = 201; break;
        case 247: shift = 41; break;
        case 248: shift = 80; break;
        case 249: shift = 224; break;
        case 250: shift = 9; break;
        case 251: shift = 178; break;
        case 252: shift = 141; break;
        case 253: shift = 76; break;
        case 254: shift = 138; break;
        default: shift = 167; break;
      }

      // The low byte of seed minus shift, wrapped into 0..255, keys the even positions; for
      // example a low byte of 52 and a shift of 60 give -8, which becomes 248.
      int evenKey = (seed & 0xff) - shift;
      if(evenKey < 0) {
        evenKey += 256;
      }

      // Bits 8 to 15 of seed, minus shift and wrapped the same way, key the odd positions; the
      // upper 16 bits of seed have no effect.
      int oddKey = ((seed & 0xffff) >>> 8) - shift;
      if(oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate running keys. After each XOR the key is rotated right
      // by three within 8 bits and XORed with the character just deciphered. For example, key 248
      // rotates to 31, and a deciphered 'A' (65) makes the next key 31^65 = 94.
      for(int index = 0; index < chars.length; index++) {
        if(index % 2 == 0) {
          chars[index] = (char)(chars[index] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char)(chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }

      // The result is interned and stored, so the work is done once per slot.
      STRING_CACHE[slot] = new String(chars).intern();
    }

    return STRING_CACHE[slot];
  }
}
