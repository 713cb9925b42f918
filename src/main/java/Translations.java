import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Two-way map between the codes of languages (ISO 639) and encodings (charset names) and the
 * names shown for them, as the JDK names them.
 */
class Translations {
  private final Map<String, String> displayNames = new HashMap<>();
  private final Map<String, String> keys = new HashMap<>();
  private final Collection<String> languageNames;

  Translations() {
    for (String code : Locale.getISOLanguages()) {
      Locale locale = new Locale(code);
      put(locale.getLanguage(), locale.getDisplayLanguage());
    }
    this.languageNames = new ArrayList<>(this.keys.keySet());
    for (Charset charset : Charset.availableCharsets().values()) {
      put(charset.name(), charset.displayName());
    }
  }

  private void put(String key, String displayName) {
    this.displayNames.put(key, displayName);
    this.keys.put(displayName, key);
  }

  /**
   * @return the names of the languages.
   */
  Collection<String> getDisplayNames() {
    return this.languageNames;
  }

  /**
   * @return the name shown for a language or encoding code, or null if it is unknown.
   */
  String toDisplayName(String key) {
    return this.displayNames.get(key);
  }

  /**
   * @return the language or encoding code of a shown name, or null if it is unknown.
   */
  String toKey(String displayName) {
    return this.keys.get(displayName);
  }
}
