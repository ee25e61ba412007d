/*
 * Loads a voice bundle, either a plain XML file or the messages.xml entry of a zip, and answers
 * which sound file plays for a navigation message. Parsing fills lookup tables for maneuver ids,
 * predefined event codes and distance ranges, plus a list of captioned entries. Duplicates and
 * overlapping ranges abort loading with an IOException. Lookups resolve a file name to a cached
 * copy beside the bundle, extracting it from the zip on first use. A null name in a table marks a
 * deliberately silent message.
 */
package app.speech.messages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.io.IoUtils;
import log.Logger;
import util.StringUtil;

public class MessageBundle {
	private final File directory;
	/**
	 * Left open after loading so entries can be extracted on demand; null for a plain XML bundle.
	 */
	final ZipFile zipFile;
	private final Map predefinedMessages;
	private final Map maneuverMessages;
	/**
	 * Keyed by each range's upper bound, so tailMap yields the candidate range for a distance.
	 */
	private final SortedMap distanceMessages;
	private final List messages;

	MessageBundle(File directory, ZipFile zipFile, InputStream stream) throws IOException {
		this.directory = directory;
		this.zipFile = zipFile;
		predefinedMessages = new TreeMap();
		maneuverMessages = new TreeMap();
		distanceMessages = new TreeMap();
		messages = new ArrayList();

		try {
			parse(new InputStreamReader(stream));
		} finally {
			stream.close();
		}
	}

	public static MessageBundle open(File bundleFile) throws IOException {
		File directory = bundleFile.getParentFile();
		ZipFile zipFile;
		InputStream stream;
		if (bundleFile.getName().endsWith(".zip")) {
			zipFile = new ZipFile(bundleFile, ZipFile.OPEN_READ);
			ZipEntry zipEntry = zipFile.getEntry("messages.xml");
			if (zipEntry == null) {
				zipFile.close();
				throw new FileNotFoundException("messages.xml");
			}
			stream = zipFile.getInputStream(zipEntry);
		} else {
			zipFile = null;
			stream = new FileInputStream(bundleFile);
		}
		// If construction fails, the zip opened above is closed here; on success it stays open for
		// extraction.
		boolean opened = false;
		try {
			MessageBundle bundle = new MessageBundle(directory, zipFile, stream);
			opened = true;
			return bundle;
		} finally {
			if (!opened && zipFile != null) zipFile.close();
		}
	}

	private void parse(Reader stream) throws IOException {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(false);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(stream);
			parseMessages(parser);
		} catch (XmlPullParserException e) {
			Logger.logException("Unable to parse messages.xml", e);
			throw new IOException(e.getMessage());
		} catch (FileNotFoundException e) {
			Logger.logException("Unable to parse messages.xml", e);
			throw new IOException(e.getMessage());
		}
	}

	private void parseMessages(XmlPullParser parser) throws IOException, XmlPullParserException {
		// The element parsers call nextText, which moves to the element's end tag, so the loop
		// resumes after that element.
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT ; type = parser.next()) {
			if (type == XmlPullParser.START_TAG) {
				String name = parser.getName();
				String caption = parser.getAttributeValue(null, "caption");
				String filename = null;
				
				if (name.equals("maneuver_message")) {
					filename = parseManeuverMessage(parser);
				} else if (name.equals("distance_message")) {
					filename = parseDistanceMessage(parser);
				} else if (name.equals("predefined_message")) {
					filename = parsePredefinedMessage(parser);
				} else if (name.equals("voice_instructions")) {
					// Root element, its children are handled in the next iterations
				} else {
					// Skip tree
					int level = parser.getDepth();
					// An end tag reports the same depth as its start tag, so this stops at the
					// unknown element's own end after skipping all its children.
					int eventType;
					do {
						eventType = parser.next(); 
					} while (eventType != XmlPullParser.END_DOCUMENT && !(eventType == XmlPullParser.END_TAG && parser.getDepth() == level));
				}

				// Suppressed messages and ignored codes have no file name and add no entry.
				if (filename == null || caption == null) continue;
				BackAction action = new BackAction(cachePath(filename), caption);
				messages.add(action);
			}
		}
	}

	private String parseManeuverMessage(XmlPullParser parser) throws IOException, XmlPullParserException {
		String filename;
		int code = Integer.decode(parser.getAttributeValue(null, "id"));

		// A suppressed maneuver maps to null, which lookup reports as silent.
		if ("true".equals(parser.getAttributeValue(null, "suppressed"))) {
			if (maneuverMessages.containsKey(code)) throw new IOException("Duplicated maneuver message: "+code);
			maneuverMessages.put(code, null);
			filename = null;
		} else {
			filename = parser.nextText();
			if (maneuverMessages.containsKey(code)) throw new IOException("Duplicated maneuver message: "+code);
			// An empty file name is not stored, so lookup reports that id as missing rather than
			// silent.
			if (!StringUtil.isEmpty(filename)) maneuverMessages.put(code, filename);
		}

		return filename;
	}

	private String parseDistanceMessage(XmlPullParser parser) throws IOException, XmlPullParserException {
		// Absent bounds default to the whole int range, so a message without min and max covers
		// every distance.
		int min = Integer.MIN_VALUE;
		int max = Integer.MAX_VALUE;
		String min_s = parser.getAttributeValue(null, "min");
		String max_s = parser.getAttributeValue(null, "max");

		if (min_s != null) min = Integer.decode(min_s);
		if (max_s != null) max = Integer.decode(max_s);
		String filename = parser.nextText();
		// Rejects the range if an existing upper bound lies in [min, max) or if the next range at
		// or above max contains max. Example: with 0 to 100 stored, 50 to 200 fails because 100
		// lies inside, while 101 to 200 is stored under key 200.
		if (distanceMessages.subMap(min, max).size() > 0 ) throw new IOException("Overlapping distance message: min="+min+" max="+max);
		Iterator topRanges = distanceMessages.tailMap(max).values().iterator();
		if (!topRanges.hasNext() || !((DistanceRange)topRanges.next()).contains(max)) {
			DistanceRange range = new DistanceRange(min, max, filename);
			distanceMessages.put(max, range);
		} else
			throw new IOException("Overlapping distance message: min="+min+" max="+max);
		return filename;
	}

	private String parsePredefinedMessage(XmlPullParser parser) throws IOException, XmlPullParserException {
		String filename = null;
		String type = parser.getAttributeValue(null, "type");
		int code = NavCondition.parseEventCode(type);
		// Types with a negative code are skipped without an error or an entry.
		if (code >= 0) {
			if (predefinedMessages.containsKey(code)) throw new IOException("Duplicated predefined message: "+type);
			if (!"true".equals(parser.getAttributeValue(null, "suppressed")))
				filename = parser.nextText();
			// Stored as null when suppressed, so lookup reports silence.
			predefinedMessages.put(code, filename);
		}
		return filename;
	}

	public SoundResult lookup(NavCondition message) {
		if (message instanceof PredefinedMessage) {
			return lookupPredefined(((PredefinedMessage)message).getType());
		} else if (message instanceof DistanceMessage) {
			return lookupDistance(((DistanceMessage)message).getDistance());
		} else if (message instanceof ManeuverMessage) {
			return lookupManeuver(((ManeuverMessage)message).getId());
		}

		return SoundResult.empty();
	}

	private SoundResult lookupManeuver(int id) {
		return maneuverMessages.containsKey(id) ? resolveSound((String)maneuverMessages.get(id)) : SoundResult.empty();
	}

	private SoundResult lookupPredefined(int event) {
		return predefinedMessages.containsKey(event) ? resolveSound((String)predefinedMessages.get(event)) : SoundResult.empty();
	}

	private SoundResult lookupDistance(int distance) {
		// Ranges never overlap, so the first one whose upper bound is at least the distance is the
		// only candidate. Example: with ranges 0 to 100 and 150 to 200, distance 120 reaches the
		// second range, fails its min and is missing.
		Iterator topRanges = distanceMessages.tailMap(distance).values().iterator();
		if (!topRanges.hasNext()) return SoundResult.empty();

		DistanceRange range = (DistanceRange)topRanges.next();
		return range.contains(distance) ? resolveSound(range.getCaption()) : SoundResult.empty();
	}

	/**
	 * A null name from a suppressed message becomes silent; a name whose file cannot be provided
	 * becomes missing.
	 */
	private SoundResult resolveSound(String filename) { return filename == null ? SoundResult.silent() : SoundResult.of(extractToCache(filename)); }

	/**
	 * Cached copies sit beside the bundle file with a dot-underscore prefix.
	 */
	private String cachePath(String filename) { return directory.getPath()+"/._"+filename; }

	private File extractToCache(String filename) {
		File cache = new File(cachePath(filename));
		// Refuses names that resolve outside the bundle directory, for example through parent
		// references.
		if (!isInsideDirectory(cache)) return null;
		// An existing cached copy is reused without being compared to the zip.
		if (cache.exists()) return cache;

		if (zipFile == null) return null;

		try {
			ZipEntry zipEntry = zipFile.getEntry(filename);
			if (zipEntry == null) return null;
			long length = IoUtils.copy(new ZipEntryInputSupplier(this, zipEntry), new FileOutputSupplier(this, cache));
			// A byte count different from the entry's recorded size counts as failure. The partial
			// file is deleted so that a later lookup extracts it again.
			if (length != zipEntry.getSize()) throw new IOException("Copy incomplete");
		} catch (IOException e) {
			cache.delete();
			return null;
		}

		return cache;
	}

	private boolean isInsideDirectory(File file) {
		try {
			String base = directory.getCanonicalPath();
			// The trailing separator stops a sibling directory that shares the base name as a
			// prefix from passing.
			if (!base.endsWith(File.separator)) base += File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public List getMessages() { return messages; }
}
