/*
 * Routes a push by its type string. Each to* check matches one exact, case-sensitive value, so a
 * null or unknown type makes all four checks return false.
 */
package com.tordator.duck.model;

public class PushBean {
	public String type;
	public String url;
	public String title;
	public String subtitle;
    public HomeEntryBean entryBean;

    public boolean toScreenshotList() {
        return "screenshot".equals(type);
    }

    public boolean toScreenshotGameList() {
		return "screenshotGame".equals(type);
	}

    public boolean toWebview() {
        return "webview".equals(type);
    }

    public boolean toQuestionList() {
        return "question".equals(type);
    }
}
