/*
 * Holds fixed layout numbers for the hint activity's frame, video and close button. The
 * constructor picks one of two sets once, from the orientation flag, and the caller reads the
 * public fields directly.
 */
package com.jalnoren.plugin.bbalarm.bean;

public class VideoLocationBean {
    private boolean isScreenVertical = false;

    public float LyFrameWidth; // 布局外圈的宽度
    public float LyFrameHeight;//外圈的高度
    public float LyFrameMarginLeft;//外圈距离继承View左边距
    public float LyFrameMarginTop;//外圈距离继承View上边距

    /**
     * The video box sits inside the frame with a border: the vertical frame is 953 wide at 65, the
     * video 933 wide at 75, leaving 10 on each side.
     */
    public float VideoViewWidth;
    public float VideoViewHeight;
    public float VideoViewMarginLeft;
    public float VideoViewMarginTop;

    /**
     * The close button is square; its right margin is measured from the parent's right edge.
     */
    public float CloseViewSize;
    public float CloseViewMarginTop;
    public float CloseViewMarginRight;

    public VideoLocationBean(boolean isScreenVertical) {
        this.isScreenVertical = isScreenVertical;
        init();
    }

    /**
     * Landscape values are used whenever the flag is false.
     */
    private void init() {
        if (isScreenVertical) {
            initVerticalLocation();
        } else {
            initHorizonLoaction();
        }
    }

    private void initHorizonLoaction() {
        this.LyFrameWidth = 1334;
        this.LyFrameHeight = 748;
        this.LyFrameMarginLeft = 293;
        this.LyFrameMarginTop = 207;

        this.VideoViewWidth = 1300;
        this.VideoViewHeight = 714;
        this.VideoViewMarginLeft = 310;
        this.VideoViewMarginTop = 224;

        this.CloseViewSize = 132;
        this.CloseViewMarginTop = 163;
        this.CloseViewMarginRight = 255;
    }

    private void initVerticalLocation() {
        this.LyFrameWidth = 953;
        this.LyFrameHeight = 534;
        this.LyFrameMarginLeft = 65;
        this.LyFrameMarginTop = 747;

        this.VideoViewWidth = 933;
        this.VideoViewHeight = 514;
        this.VideoViewMarginLeft = 75;
        this.VideoViewMarginTop = 757;

        this.CloseViewSize = 93;
        this.CloseViewMarginTop = 716;
        this.CloseViewMarginRight = 37;
    }
}
