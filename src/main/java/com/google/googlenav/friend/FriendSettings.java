/*
 * Wraps a settings proto and records when the wrapper was created, so callers can judge its age.
 * Reads of fields 1 and 3 fall back to the static defaults proto when the field is unset. Fields 4
 * and 5 hold repeated entries that the contains methods search and merge edits, all compared with
 * CheckinFilter.matches. Setters and merge change the wrapped proto in place, and getProto returns
 * that same instance.
 */
package com.google.googlenav.friend;

import app.proto.core.ProtoTypesCore;
import com.google.googlenav.CheckinFilter;
import com.google.googlenav.UserActivityProtos;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

public class FriendSettings {
    private long timestamp;
    private static final ProtoBuf defaults = new ProtoBuf(ProtoTypesCore.coreTypeZ);
    private ProtoBuf settings = null;

    public FriendSettings(ProtoBuf proto) {
        this.settings = proto;
        // Taken from the Config clock when the object is built; FriendSettingsLoader refetches
        // once this is more than an hour old.
        this.timestamp = Config.getInstance().getClock().currentTimeMillis();
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isActive() {
        return this.settings.has(1) ? this.settings.getBool(1) : defaults.getBool(1);
    }

    public void setActive(boolean active) {
        this.settings.setBool(1, active);
    }

    public boolean isMuted() {
        return this.settings.hasFieldSet(3) ? this.settings.getBool(3) : defaults.getBool(3);
    }

    public void setMuted(boolean muted) {
        this.settings.setBool(3, muted);
        // onChanged does nothing, so muting has no effect beyond the proto write.
        onChanged();
    }

    /**
     * A linear scan of field 4 that stops at the first entry where matches(entry, comparison)
     * holds; an empty field gives false.
     */
    public boolean containsFriend(ProtoBuf comparison) {
        boolean found = false;
        int i = 0;
        int count = this.settings.getCount(4);
        while (true) {
            if (i >= count) {
                break;
            }
            ProtoBuf p = this.settings.getProtoBuf(4, i);
            if (!CheckinFilter.matches(p, comparison)) {
                i++;
            } else {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Same scan as containsFriend, but over field 5.
     */
    public boolean containsBlocked(ProtoBuf comparison) {
        boolean found = false;
        int i = 0;
        int count = this.settings.getCount(5);
        while (true) {
            if (i >= count) {
                break;
            }
            ProtoBuf p = this.settings.getProtoBuf(5, i);
            if (!CheckinFilter.matches(p, comparison)) {
                i++;
            } else {
                found = true;
                break;
            }
        }
        return found;
    }

    public ProtoBuf getExtra() {
        return ProtoBufUtil.getProtoBuf(this.settings, 9);
    }

    /**
     * Additions run before removals. A userProto that matches templateProto is therefore added and
     * then removed in the same call, and the same holds for reviewProto and photoProto.
     */
    public void merge(UserActivityProtos request) {
        if (request.userProto != null) {
            this.settings.addProtoBuf(4, request.userProto);
        }
        if (request.templateProto != null) {
            int i = 0;
            int count = this.settings.getCount(4);
            while (i < count) {
                ProtoBuf p = this.settings.getProtoBuf(4, i);
                // The argument order here is (template, entry), the reverse of the order in
                // containsFriend.
                if (CheckinFilter.matches(request.templateProto, p)) {
                    this.settings.remove(4, i);
                    // After a removal the next entry shifts into slot i, so it is checked next.
                    // For example, with [a, b, c] and b matching at i=1: remove, i becomes 0 and
                    // count 2, then i++ checks c at index 1.
                    i--;
                    count--;
                }
                i++;
            }
        }
        if (request.reviewProto != null) {
            this.settings.addProtoBuf(5, request.reviewProto);
        }
        if (request.photoProto != null) {
            int i = 0;
            int count = this.settings.getCount(5);
            while (i < count) {
                ProtoBuf p = this.settings.getProtoBuf(5, i);
                if (CheckinFilter.matches(request.photoProto, p)) {
                    this.settings.remove(5, i);
                    i--;
                    count--;
                }
                i++;
            }
        }
        if (request.textProto != null) {
            // Replaces any existing extra proto in field 9.
            this.settings.setProtoBuf(9, request.textProto);
        }
    }

    private void onChanged() {
    }

    public ProtoBuf getProto() {
        return this.settings;
    }
}
