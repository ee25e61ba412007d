package app.cache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.Callback;
import map.MapHost;

/**
 * Reads the building list ("/building.list" in the tile cache). The code names no layout for it,
 * so this build reads the plainest one: one line per building and tile, "id zoom x y", with the
 * decimal building id first; blank lines are skipped.
 */
final class BoundsListParser {

    private BoundsListParser() {
    }

    /**
     * A malformed line throws an IOException, like a failed read.
     */
    static LocationProviderBase parse(Reader reader) throws IOException {
        Map buildingsByTile = new HashMap();
        Set ids = new HashSet();
        BufferedReader in = new BufferedReader(reader);
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.length() == 0) {
                continue;
            }
            String[] parts = line.split("\\s+");
            if (parts.length != 4) {
                throw new IOException("Bad building line: " + line);
            }
            Callback building;
            MapHost tile;
            try {
                building = Callback.parse(parts[0]);
                tile = new MapHost(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]),
                        Integer.parseInt(parts[3]));
            } catch (NumberFormatException e) {
                throw new IOException("Bad building line: " + line);
            }
            ids.add(building.getId());
            List buildings = (List) buildingsByTile.get(tile);
            if (buildings == null) {
                buildings = new ArrayList();
                buildingsByTile.put(tile, buildings);
            }
            buildings.add(building);
        }
        return new ListedBuildingProvider(buildingsByTile, ids);
    }

    /**
     * The buildings of a parsed list, by tile and by id.
     */
    private static final class ListedBuildingProvider implements LocationProviderBase {
        private final Map buildingsByTile;
        private final Set ids;

        ListedBuildingProvider(Map buildingsByTile, Set ids) {
            this.buildingsByTile = buildingsByTile;
            this.ids = ids;
        }

        @Override
        public Collection getBuildings(MapHost loc) {
            Collection buildings = (Collection) buildingsByTile.get(loc);
            return buildings != null ? buildings : EMPTY_BUILDINGS;
        }

        @Override
        public boolean containsBuilding(Callback cb) {
            return ids.contains(cb.getId());
        }

        @Override
        public void setListener(AnimationController listener) {
            // The list is complete once parsed; there is nothing more to load.
        }
    }
}
