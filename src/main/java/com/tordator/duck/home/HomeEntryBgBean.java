/*
 * Holds a background string for each home screen area: the top, each tab and two task sections.
 */
package com.tordator.duck.home;

import android.support.annotation.Keep;

@Keep
public class HomeEntryBgBean {
    public String bgScreenshotGameTask;
    public String bgTabDiscover;
    public String bgTabHome;
    public String bgTabInvite;
    public String bgTabMine;
    public String bgTabSign;
    public String bgThirdParty;
    public String bgTop;
}
