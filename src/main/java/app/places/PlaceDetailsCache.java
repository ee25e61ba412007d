package app.places;

import app.core.LinkedLruMap;

import com.google.common.collect.Maps;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.common.util.DebugLog;

import log.Logger;

import proto.PlaceStarDetailProto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * A cache for place star details.
 * <p>
 * A small in-memory map holds recently used entries. Entries that are not
 * transient are also written to a {@link PreferenceStore} so that they
 * persist across app restarts.
 * <p>
 * Data format: each persisted item is stored in a separate preference store
 * block with format {4 bytes checksum}{ProtoBuf payload}. Blocks are named
 * "star_details_N" for decimal N, with N increasing.
 * <p>
 * Also kept in the store is an index that maps the keys of cached items to
 * the corresponding block ID.
 */
public class PlaceDetailsCache {
	/** Capacity of the in-memory cache. */
	private static final int LRU_CAPACITY = 30;
	private static final String TAG = "PlaceDetailsCache";

	/** Size of checksum prefix stored at the start of each block. */
	private static final int CHECKSUM_LEN = 4;

	/** Prefix for block names. */
	private static final String BLOCK_NAME_PREFIX = "star_details_";

	/** Preference store key for the index file. */
	private static final String INDEX_PREF_KEY = "star_details_index";

	/** Persistent store, or null if nothing is persisted. */
	private PreferenceStore store;

	/** Recently used items. */
	private LinkedLruMap memoryCache;

	/** Transient items that are kept only in memory. */
	private Map pendingItems;

	/** Index that maps block keys to block IDs. */
	private Map blockIndex;

	/** Next available block ID. */
	private long nextBlockId;

	/** Persisted form of the block index. */
	private ProtoBuf indexProto;

	/**
	 * A null store keeps everything in memory. blockIndex and indexProto then stay null, which is
	 * why each use of them is guarded by a store check.
	 */
	public PlaceDetailsCache(PreferenceStore aStore) {
		this.store = aStore;
		memoryCache = new LinkedLruMap(LRU_CAPACITY);
		// Pending items are not bounded by LRU_CAPACITY.
		pendingItems = Maps.newHashMap();

		if (aStore != null) {
			loadIndex();
		}
	}

	/**
	 * Gets an item from the cache.
	 * 
	 * @param key
	 *            the key to look up
	 * @return the item details, or null if not in the cache
	 */
	public synchronized ProtoBuf getDetails(String key) {
		ProtoBuf data = (ProtoBuf) memoryCache.get(key);
		// null means LinkedLruMap does not contain the specified star.
		if (data != null) {
			return data;
		}

		data = (ProtoBuf) pendingItems.get(key);

		if (data != null) {
			return data;
		}
		if (store == null) {
			return null;
		}

		// Only items loaded from the store are put into the memory cache here.
		data = loadFromStore(key);
		if (data == null) {
			return null;
		}

		memoryCache.put(key, data);
		return data;
	}

	/**
	 * Tests whether the cache contains details for a given item.
	 * 
	 * @param key
	 *            the key to look up
	 * @return true if the cache contains the item details
	 */
	public synchronized boolean hasDetails(String key) {
		if (memoryCache.get(key) != null || pendingItems.containsKey(key)) {
			return true;
		}
		
		if (store == null) {
			return false;
		}
		
		// Checks the index only. A block that later fails its checksum still counts until a load
		// evicts it.
		return blockIndex.containsKey(key);
	}

	/**
	 * Tests whether the cached data for a particular item is kept in the
	 * persistent store rather than only in memory.
	 * 
	 * @param key
	 *            the key to look up
	 * @return {@code true} if the cached data for the item is persisted
	 */
	public synchronized boolean isTransient(String key) {
		final ProtoBuf itemData = (ProtoBuf) memoryCache.get(key);
		if (itemData != null) {
			return !ProtoBufUtil.getBool(itemData, 4);
		}
		if (pendingItems.containsKey(key)) {
			return false;
		}
		if (store == null) {
			return false;
		}
		return blockIndex.containsKey(key);
	}

	/**
	 * Puts an item into the cache, replacing any item cached under the same
	 * key.
	 * 
	 * @param key
	 *            the key under which the item can be found again
	 * @param itemData
	 *            the item details to cache
	 */
	public synchronized void putDetails(String key, ProtoBuf itemData) {
		memoryCache.put(key, itemData);
		// Flag 4 set keeps the item in memory only. Otherwise any pending copy is dropped and the
		// item is persisted.
		if (ProtoBufUtil.getBool(itemData, 4)) {
			pendingItems.put(key, itemData);
		} else {
			pendingItems.remove(key);
			if (store != null) {
				writeToStore(key, itemData);
			}
		}
	}

	/**
	 * Removes any entry for the given key from the cache.
	 * 
	 * @param key
	 *            the key to remove
	 */
	public synchronized void removeDetails(String key) {
		memoryCache.removeKey(key);
		pendingItems.remove(key);
		if (store != null) {
			// Non-null here, because a non-null store means loadIndex ran in the constructor.
			Long block = (Long) blockIndex.get(key);
			if (block != null) {
				// Removes the block from blockIndex
				// and the persistent store.
				evictBlock(key, blockFileName(block.longValue()));
			}
		}
	}

	// Loads the blockIndex from the preference store.
	private void loadIndex() {
		DebugLog.logMessage("PlaceDetailsCache.loadIndexFromPersistentStore");
		// Starts empty, so a missing or corrupt index yields an empty cache.
		blockIndex = Maps.newHashMap();
		nextBlockId = 0;
		indexProto = new ProtoBuf(PlaceStarDetailProto.STAR_INDEX);

		byte[] indexData = store.readPreference(INDEX_PREF_KEY);
		if (indexData != null) {
			try {
				// The checksum is checked before parsing, so corrupt bytes take the clearStore
				// path.
				verifyChecksum(indexData);
				// Populate the protocol buffer, skipping the checksum.
				ByteArrayInputStream bais = new ByteArrayInputStream(indexData);
				bais.skip(CHECKSUM_LEN);
				indexProto.parse(bais);
				bais.close();

				// Count the number of available block entries.
				int blockCount = indexProto.getCount(1);

				// Iterates and stores the block entries.
				for (int i = 0; i < blockCount; i++) {
					// Retrieve the block.
					final ProtoBuf blockEntry = indexProto.getProtoBuf(1, i);

					// Retrieve the block ID and place ID.
					final long blockId = blockEntry.getLong(1);
					final String placeId = blockEntry.getString(2);

					// Put the block id and place id in the block index. And
					// increase the nextBlockId count.
					blockIndex.put(placeId, Long.valueOf(blockId));
					// Next ID is the highest listed ID plus one, so a listed ID is never reused.
					// For example, IDs 0 and 3 give 4.
					nextBlockId = Math.max(nextBlockId, blockId + 1);

				}
			} catch (IOException e) {
				// Treat a read error as data corruption and wipe the data
				// files.
				Logger.log(TAG, e);
				// Clears the in-memory index too, so it never names blocks that were just removed.
				clearStore();
			}
		}
		DebugLog.logWarning("PlaceDetailsCache.loadIndexFromPersistentStore");
	}

	/** Saves the index to persistence. */
	private void saveIndex() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Four zero bytes are reserved and filled by writeChecksum. The CRC covers only the
			// bytes after them.
			for (int i = 0; i < CHECKSUM_LEN; i++) {
				baos.write(0); // Reserve space for checksum.
			}
			indexProto.outputTo(baos);
			baos.close();

			// Compute checksum.
			byte[] data = baos.toByteArray();
			writeChecksum(data);

			// Write it out.
			int result = store.writePreference(data, INDEX_PREF_KEY);
			if (result < 0) {
				throw new IOException("Persistent store write failed "
						+ result);
			}

		} catch (IOException e) {
			Logger.log(TAG, e);
			// A failed index write removes every block and empties the in-memory index.
			clearStore();
		}
	}

	/**
	 * Returns the preference store block name for the given block ID.
	 */
	private String blockFileName(long block) {
		// For example, block ID 12 gives "star_details_12".
		return BLOCK_NAME_PREFIX + block;
	}

	/** Loads a single cached item from the persistent store. */
	private ProtoBuf loadFromStore(String key) {
		final Long block = (Long) blockIndex.get(key);
		if (block == null) {
			return null;
		}

		// Read/verify/parse new data. Any errors just causes the persistent
		// record to be deleted.
		String blockName = blockFileName(block.longValue());
		try {
			byte[] data = store.readPreference(blockName);
			if (data == null) {
				throw new IOException("Block not found");
			}
			verifyChecksum(data);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			bais.skip(CHECKSUM_LEN);
			ProtoBuf itemInfo = new ProtoBuf(PlaceStarDetailProto.STAR_DETAILS);
			itemInfo.parse(bais);
			bais.close();

			// Reject cached item if the URL key doesn't match.
			String storedKey = itemInfo.getString(1);
			// The stored field 1 must equal the key, so a block holding a different item is
			// rejected.
			if (!key.equals(storedKey)) {
				throw new IOException("URL mismatch: [" + storedKey
						+ "] != [" + key + "]");
			}

			return itemInfo;
		} catch (IOException e) {
			Logger.log(TAG, e);
			// Any failure removes both the block and its index entry, so later lookups miss
			// instead of retrying.
			evictBlock(key, blockName);
			return null;
		}
	}

	/**
	 * Writes the given place star data block to the persistent store for the given
	 * URL key.
	 */
	private void writeToStore(String key, ProtoBuf itemData) {
		// Get or assign a block ID.
		final Long block = (Long) blockIndex.get(key);
		final boolean addingNew = (block == null);
		// An existing key reuses its block ID and overwrites it in place. The index is saved only
		// for a new key.
		final long blockId = addingNew ? nextBlockId : block.longValue();

		String blockName = blockFileName(blockId);
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			for (int i = 0; i < CHECKSUM_LEN; i++) {
				baos.write(0); // Reserve space for checksum.
			}
			itemData.outputTo(baos);
			baos.close();

			// Compute checksum.
			byte[] data = baos.toByteArray();
			writeChecksum(data);

			// Store it.
			int result = store.writePreference(data, blockName);
			if (result < 0) {
				throw new IOException("Persistent store write failed "
						+ result);
			}

			// Update persistent index.
			if (addingNew) {
				blockIndex.put(key, Long.valueOf(blockId));
				// The ID advances only after a successful write. A failed new write leaves it
				// unchanged, so the ID is tried again next time.
				nextBlockId++;
				// New index entry.
				final ProtoBuf blockEntry = new ProtoBuf(
						PlaceStarDetailProto.STAR_INDEX_ENTRY);
				blockEntry.setLong(1, blockId);
				blockEntry.setString(2, key);
				indexProto.addProtoBuf(1, blockEntry);
				saveIndex();
			}
		} catch (IOException e) {
			Logger.log(TAG, e);
			// For an existing key this also drops its previously stored block.
			evictBlock(key, blockName);
		}
	}

	/** Removes all persistent data in the store. */
	private void clearStore() {
		blockIndex.clear();
		nextBlockId = 0;
		indexProto.clear();

		// The index name "star_details_index" also starts with this prefix, so the stored index is
		// removed too.
		store.removeWithPrefix(BLOCK_NAME_PREFIX);
	}

	/** Removes a single block from the persistent cache. */
	private void evictBlock(String key, String blockName) {
		blockIndex.remove(key);

		// Update the protocol buffer by iterating and
		// removing the matched place id.
		for (int i = 0, size = indexProto.getCount(1); i < size; i++) {
			final ProtoBuf blockEntry = indexProto.getProtoBuf(1, i);
			if (key.equals(blockEntry.getString(2))) {
				indexProto.remove(1, i);
				break;
			}
		}

		// Remove the block from the persistence store.
		store.remove(blockName);
		// Saved even when no entry matched. A save failure goes through clearStore and does not
		// come back here.
		saveIndex();
	}

	// Writes a checksum into the first CHECKSUM_LEN bytes of the given array.
	static void writeChecksum(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data, CHECKSUM_LEN, data.length - CHECKSUM_LEN);
		long checksum = crc.getValue();

		for (int i = 0; i < CHECKSUM_LEN; i++) {
			// Stored high byte first. For example, CRC 0x12345678 becomes bytes 12 34 56 78.
			data[i] = (byte) (checksum >> 24);
			checksum <<= 8;
		}
	}

	// Validates the first CHECKSUM_LEN bytes of the given array as a checksum
	// of the remaining data. Throws an exception if the data is corrupt.
	static void verifyChecksum(byte[] data) throws IOException {
		// Checksum must be present and valid.
		if (data.length < CHECKSUM_LEN) {
			// Exactly four bytes are checked against the CRC of empty data, which is 0, so four
			// zero bytes pass.
			throw new IOException("Missing checksum");
		}

		CRC32 crc = new CRC32();
		crc.update(data, CHECKSUM_LEN, data.length - CHECKSUM_LEN);
		long checksum = crc.getValue();

		for (int i = 0; i < CHECKSUM_LEN; i++) {
			// Compares in the same high-byte-first order that writeChecksum uses.
			if (data[i] != (byte) (checksum >> 24)) {
				throw new IOException("Checksum mismatch");
			}
			checksum <<= 8;
		}
	}
}
