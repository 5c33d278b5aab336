/*
 * Immutable option of an image puzzle, pairing a drawable name with whether it is one of the
 * images to select.
 */
package com.ralbetec.jalnoren.verify.bean;

/**
 * 图片题的一个选项：drawable 名和是否是要选的图
 */
public class ImageAnswer {

    private final String imageName;
    private final boolean right;

    public ImageAnswer(String imageName, boolean right) {
        this.imageName = imageName;
        this.right = right;
    }

    public String getImageName() {
        return imageName;
    }

    public boolean isRight() {
        return right;
    }
}
