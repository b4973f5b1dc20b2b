/*
 * Holds one shared ThemeResource in a singleton; the holder class creates it on the first
 * getInstance call.
 */
package com.zaltavia.sdk;

/**
 * 主题配置管理类，采用单例
 */

public class ThemeManager {

    private ThemeResource themeResource;


    void setThemeResource(ThemeResource resource){
        this.themeResource = resource;
    }

    //静态内部类实现单例模式

    public static ThemeManager getInstance() {
        return ThemeManagerHolder.INSTANCE;
    }

    private static class ThemeManagerHolder {
        private static ThemeManager INSTANCE = new ThemeManager();
    }


}
