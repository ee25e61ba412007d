package indoor.tiles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.RemoteCacheMessageTypes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheRequestTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static void respond(TileCacheManager owner, String key, ResourceCacheEntry entry)
      throws Exception {
    ProtoBuf item = new ProtoBuf(null);
    item.setInt(3, 200);
    item.setLong(4, 77L);
    item.setBytes(6, new byte[] {1, 2, 3});
    item.setString(7, "application/binary");
    item.setString(AttributeStack.KEY, key);
    ProtoBuf resp = new ProtoBuf(RemoteCacheMessageTypes.RESPONSE);
    resp.addProtoBuf(1, item);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ProtoBufUtil.writeProtoBuf(new DataOutputStream(bytes), resp);
    new CacheRequest(owner, new ProtoBuf(RemoteCacheMessageTypes.REQUEST), entry)
        .readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
  }

  @Test
  public void freshResponsesOutliveTheRun() throws Exception {
    File dir = folder.getRoot();
    TileCacheManager owner = new TileCacheManager();
    owner.persistentStore = AttributeStack.open(dir);
    ResourceCacheEntry entry = new ResourceCacheEntry();
    entry.setFresh(true);
    respond(owner, "/building.list", entry);
    assertTrue(entry.hasData());
    owner.flush();

    ResourceCacheEntry stored = AttributeStack.open(dir).get("/building.list");
    assertNotNull(stored);
    assertTrue(stored.hasData());
    assertNotNull(stored.getBinaryData());
    assertTrue(owner.getDiskUsage() > 0);
  }

  @Test
  public void softEntriesAreNotPersisted() throws Exception {
    File dir = folder.getRoot();
    TileCacheManager owner = new TileCacheManager();
    owner.persistentStore = AttributeStack.open(dir);
    ResourceCacheEntry entry = new ResourceCacheEntry();
    entry.setFresh(false);
    respond(owner, "/icon.png", entry);
    owner.flush();
    assertFalse(owner.getDiskUsage() > 0);
    assertNull(AttributeStack.open(dir).get("/icon.png"));
  }
}
