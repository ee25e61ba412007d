// Stand-in server (see StandInServer): its data file, places.txt beside it, of invented places,
// friends and documents.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The entries of the data file: a line each, its kind first, then tab-separated key=value fields
 * ("place", name=, category=, address=, phone=, lat=, lng=, ...); lines starting with # are
 * comments.
 */
public class Places {

  /** One line of the file. */
  public static class Entry {
    private final Map<String, String> fields = new HashMap<String, String>();

    /** The field's value, or null when the line has none. */
    public String get(String key) {
      return fields.get(key);
    }

    public double getDouble(String key) {
      return Double.parseDouble(fields.get(key));
    }
  }

  private final Map<String, List<Entry>> kinds = new HashMap<String, List<Entry>>();

  static Places load() throws IOException {
    Places places = new Places();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        Places.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        if (line.isEmpty() || line.startsWith("#")) {
          continue;
        }
        String[] parts = line.split("\t");
        Entry entry = new Entry();
        for (int i = 1; i < parts.length; i++) {
          int equals = parts[i].indexOf('=');
          entry.fields.put(parts[i].substring(0, equals), parts[i].substring(equals + 1));
        }
        places.kinds.computeIfAbsent(parts[0], kind -> new ArrayList<Entry>()).add(entry);
      }
    }
    return places;
  }

  /** Adds an entry of the kind with the fields (key, value, key, value...), as a line of the file. */
  synchronized void add(String kind, String... fields) {
    Entry entry = new Entry();
    for (int i = 0; i < fields.length; i += 2) {
      entry.fields.put(fields[i], fields[i + 1]);
    }
    kinds.computeIfAbsent(kind, key -> new ArrayList<Entry>()).add(entry);
  }

  /** The place of the name, which the file must hold. */
  public Entry named(String name) {
    for (Entry place : of("place")) {
      if (name.equals(place.get("name"))) {
        return place;
      }
    }
    throw new IllegalArgumentException("no place " + name);
  }

  /** The entries of the kind, in the file's order. */
  public List<Entry> of(String kind) {
    return kinds.getOrDefault(kind, new ArrayList<Entry>());
  }
}
