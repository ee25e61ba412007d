/*
 * A package-private class with no members and no behaviour.
 */
package com.google.googlenav.friend;

class EmptyFriendHolder {
}
