/*
 * Base for the text details of a visit summary; each detail builds its text on the first toString
 * and reuses it afterwards.
 */
package com.google.googlenav.friend.history;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import java.util.List;

public abstract class HistoryDetail {

    private String cachedText;

    /**
     * Reads field 9 of the summary's field 5 and adds, in this order, a weekday detail, a
     * last-visited label and a visit count, one for each subfield present. A missing field 9 gives
     * an empty list, and the label is kept only when it spans more than one day.
     */
    public static List parseDetails(ProtoBuf summary) {
        List list = Lists.newArrayList();

        ProtoBuf details = ProtoBufUtil.getProtoBuf(summary.getProtoBuf(5), 9);
        if (details != null) {
            if (details.has(1)) {
                list.add(new WeekdayDetail(details.getInt(1)));
            }
            if (details.has(2)) {
                LastVisitedLabel label = new LastVisitedLabel(details.getLong(2), summary.getLong(1));
                if (label.getDaysSpanned() > 1) {
                    list.add(label);
                }
            }
            if (details.has(3)) {
                list.add(new VisitCountDetail(details.getInt(3)));
            }
        }

        return list;
    }

    @Override
    public String toString() {
        if (cachedText == null) {
            cachedText = buildText();
        }
        return cachedText;
    }

    abstract String buildText();
}
