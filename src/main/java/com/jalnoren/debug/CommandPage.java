/*
 * Immutable holder of one debug page's title, fixed at construction.
 */
package com.jalnoren.debug;

/**
 * 调试命令页：标题作为调试中心的标签名
 */
public class CommandPage {

    private final String title;

    public CommandPage(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
