/*
 * Callbacks through which web content reports its page title, entering or leaving full screen, and
 * loading progress to the implementer.
 */
package zalverio.library.web;

public interface WebViewCallback {

    /**
     * 标题回调
     */
    void getTitle(String title);

    /**
     * 全屏回调
     * @param fullscreen 是否全屏
     */
    void toggledFullscreen(boolean fullscreen);

    /**
     * 加载进度回调
     */
    void onProgressChanged(int newProgress);
}
