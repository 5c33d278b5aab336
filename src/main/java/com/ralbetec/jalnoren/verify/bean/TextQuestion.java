/*
 * Immutable holder that the repository builds from two string resources of the same title kind;
 * both values are fixed at construction.
 */
package com.ralbetec.jalnoren.verify.bean;

/**
 * 验证框标题：一行的文字和分成两行显示时用的文字
 */
public class TextQuestion {

    private final String text;
    private final String wrappedText;

    public TextQuestion(String text, String wrappedText) {
        this.text = text;
        this.wrappedText = wrappedText;
    }

    public String getText() {
        return text;
    }

    public String getWrappedText() {
        return wrappedText;
    }
}
