/*
 * Supplies the two audience lists and the sharing flag that the audience dialog shows.
 */
package com.google.googlenav.ui.view.dialog;

import java.util.List;

public interface AudienceProvider {

    List getAudience();

    void setAudience(List audience);

    List getOtherAudience();

    void setOtherAudience(List audience);

    boolean isSharing();
}
