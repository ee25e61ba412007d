// Stand-in server (see StandInServer): answers the sync of the user's places (type 77).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.SyncItemMessageTypes;
import com.google.wireless.googlenav.proto.j2me.SyncProtos;

/**
 * A sync (SyncProtos.SYNC_REQUEST) holds a group per category of places (field 1: the category
 * (1), the items sent since the last sync (3), each with its submission id (1) and its record
 * (3), whose field 2 names the item). The stand-in keeps each category's records as sent, by
 * name, and answers each group with what it then holds: the category (1), its version (2), the
 * flag that the list replaces the app's own (6) and a record each (4: 2), the ones just sent
 * with their submission id (4: 1: 1) as done.
 */
class SyncAnswers implements StandInServer.Answer {

  private final Map<Integer, Map<String, ProtoBuf>> held =
      new HashMap<Integer, Map<String, ProtoBuf>>();
  private long version;

  @Override
  public synchronized void answer(DataInputStream request, DataOutputStream answer)
      throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(SyncProtos.SYNC_REQUEST, request);
    ProtoBuf response = new ProtoBuf(SyncProtos.SYNC_RESPONSE);
    for (int i = 0; i < asked.getCount(1); i++) {
      ProtoBuf group = asked.getProtoBuf(1, i);
      int category = group.getInt(1);
      Map<String, ProtoBuf> records =
          held.computeIfAbsent(category, key -> new LinkedHashMap<String, ProtoBuf>());
      Map<String, String> sent = new HashMap<String, String>();
      for (int j = 0; j < group.getCount(3); j++) {
        ProtoBuf item = group.getProtoBuf(3, j);
        ProtoBuf record = item.getProtoBuf(3);
        records.put(record.getString(2), record);
        sent.put(record.getString(2), item.getString(1));
        version++;
      }
      ProtoBuf update = new ProtoBuf(SyncProtos.TYPE_UPDATE);
      update.setInt(1, category);
      update.setLong(2, version);
      update.setBool(6, true);
      for (Map.Entry<String, ProtoBuf> record : records.entrySet()) {
        ProtoBuf entry = new ProtoBuf(SyncItemMessageTypes.ITEM_UPDATE);
        if (sent.containsKey(record.getKey())) {
          entry.setProtoBuf(1, new ProtoBuf(null).setString(1, sent.get(record.getKey())));
        }
        entry.setProtoBuf(2, record.getValue());
        update.addProtoBuf(4, entry);
      }
      response.addProtoBuf(1, update);
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
