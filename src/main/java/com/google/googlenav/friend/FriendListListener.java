/*
 * Receives either a failure notice or three friend lists plus a name map.
 */
package com.google.googlenav.friend;

import java.util.List;
import java.util.Map;

public interface FriendListListener {
    void onFailure();

    void onLoaded(List list, List list2, List list3, Map map);
}
