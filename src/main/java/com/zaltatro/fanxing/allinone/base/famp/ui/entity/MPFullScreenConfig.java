package com.zaltatro.fanxing.allinone.base.famp.ui.entity;

/**
 * A full-screen mini program's window config, as its app.json gives it: the page's orientation
 * ("portrait", else landscape), the navigation bar's text style ("white" or dark), and the video
 * settings that are handed to the page as they are.
 */
public class MPFullScreenConfig {

    public Window window = new Window();
    public Object video;

    public static class Window {
        public String pageOrientation;
        public String navigationBarTextStyle;
    }
}
