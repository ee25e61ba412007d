// Stand-in server (see StandInServer): answers indoor building requests (type 118).
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.GlTransforms;

/**
 * A building request (GlTransforms.REQUEST) names an id (field 1): a building's or one of its
 * levels'. The answer is the status 0 (field 1) and the building (2) with every level of the data
 * file ("level", id=, building=, number= in thousandths) that belongs to it, the first one shown
 * first; an id that no level names or belongs to gets the status 2, not found.
 */
class BuildingAnswers implements StandInServer.Answer {

  private final Places places;

  BuildingAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    String id = ProtoBufUtil.readProtoBuf(GlTransforms.REQUEST, request).getString(1);
    String building = null;
    for (Places.Entry level : places.of("level")) {
      if (id.equals(level.get("id")) || id.equals(level.get("building"))) {
        building = level.get("building");
      }
    }
    ProtoBuf response = new ProtoBuf(GlTransforms.RESPONSE);
    response.setInt(1, building == null ? 2 : 0);
    if (building != null) {
      ProtoBuf data = new ProtoBuf(GlTransforms.BUILDING);
      for (Places.Entry level : places.of("level")) {
        if (building.equals(level.get("building"))) {
          ProtoBuf levelData = new ProtoBuf(GlTransforms.LEVEL);
          levelData.setString(GlTransforms.LEVEL_ID, level.get("id"));
          levelData.setInt(GlTransforms.LEVEL_NUMBER_E3, Integer.parseInt(level.get("number")));
          levelData.addString(GlTransforms.LEVEL_BUILDING_ID, building);
          data.addProtoBuf(GlTransforms.BUILDING_LEVEL, levelData);
        }
      }
      data.setInt(GlTransforms.BUILDING_DEFAULT_LEVEL, 0);
      response.setProtoBuf(2, data);
    }
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
