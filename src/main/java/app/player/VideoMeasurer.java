/*
 * Computes the size a video view should take from two measure specs and the video's pixel size,
 * sample aspect ratio, rotation and scaling mode. Callers set the public input fields, call
 * measure with the specs, then read measuredWidth and measuredHeight, which hold until the next
 * call. The constructor creates a weak reference to the view and keeps nothing.
 */
package app.player;

import android.view.View;

import java.lang.ref.WeakReference;

public final class VideoMeasurer {
    public int videoWidth;
    public int videoHeight;
    public int sarNum;
    public int sarDen;
    /**
     * A value of 90 or 270 swaps the two specs before measuring; any other value is treated as
     * unrotated.
     */
    public int videoRotation;
    public int measuredWidth;
    public int measuredHeight;
    /**
     * Chooses the fit rule: 3 skips all fitting, 4 and 5 impose fixed ratios, and the others take
     * the ratio from the video and its sample aspect.
     */
    public int scalingMode;

    public VideoMeasurer(View view) {
        new WeakReference(view);
    }

    // width and height arrive as measure specs and leave as the measured size
    public final void measure(int width, int height) {
        int rotation = this.videoRotation;
        if (rotation == 90 || rotation == 270) {
            int swap = height;
            height = width;
            width = swap;
        }
        // These are used only when the video size is unknown, and both come from the specs after
        // any swap.
        int defaultWidth = View.getDefaultSize(this.videoWidth, width);
        int defaultHeight = View.getDefaultSize(this.videoHeight, height);
        compute:
        {
            // Mode 3 stores the incoming spec values, after any swap, as the result without
            // decoding them.
            if (this.scalingMode != 3) {
                if (this.videoWidth > 0 && this.videoHeight > 0) {
                    int widthMode = View.MeasureSpec.getMode(width);
                    width = View.MeasureSpec.getSize(width);
                    int heightMode = View.MeasureSpec.getMode(height);
                    height = View.MeasureSpec.getSize(height);
                    // When both specs are AT_MOST, the display aspect is compared with the space's
                    // aspect and the size follows the scaling mode; casts to int truncate.
                    if (widthMode == Integer.MIN_VALUE && heightMode == Integer.MIN_VALUE) {
                        float specWidth = width;
                        float specHeight = height;
                        float specAspect = specWidth / specHeight;
                        int mode = this.scalingMode;
                        float aspect;
                        if (mode != 0 && mode != 1 && mode != 2) {
                            if (mode == 4) {
                                int currentRotation = this.videoRotation;
                                if (currentRotation != 90 && currentRotation != 270) {
                                    // Fixed 16:9, or 9:16 when rotated.
                                    aspect = 1.7777778F;
                                } else {
                                    aspect = 0.5625F;
                                }
                            } else if (mode == 5) {
                                int currentRotation = this.videoRotation;
                                if (currentRotation != 90 && currentRotation != 270) {
                                    // Fixed 4:3, or 3:4 when rotated.
                                    aspect = 1.3333334F;
                                } else {
                                    aspect = 0.75F;
                                }
                            } else {
                                // The display aspect is the pixel ratio times the sample aspect
                                // when both sample parts are positive: 720x576 with 16:15 gives
                                // 1.25 * 16 / 15 = 1.333.
                                aspect = (float) this.videoWidth / this.videoHeight;
                                int sarNum = this.sarNum;
                                if (sarNum > 0) {
                                    int sarDen = this.sarDen;
                                    if (sarDen > 0) {
                                        aspect = aspect * sarNum / sarDen;
                                    }
                                }
                            }
                        } else {
                            aspect = (float) this.videoWidth / this.videoHeight;
                            int sarNum = this.sarNum;
                            if (sarNum > 0) {
                                int sarDen = this.sarDen;
                                if (sarDen > 0) {
                                    aspect = aspect * sarNum / sarDen;
                                }
                            }
                        }
                        boolean wider = aspect > specAspect;
                        fit:
                        {
                            // Modes 0, 4 and 5 fit inside the space: in 1920x1080, a 1.333 aspect
                            // is not wider, so width becomes 1080 * 1.333 = 1440 and height stays
                            // 1080.
                            if (mode != 0) {
                                if (mode != 1) {
                                    // Mode 2 and any unlisted mode never grow past the video's own
                                    // size: a 640x480 video in 1920x1080 gets height min(480,
                                    // 1080) = 480 and width 480 * 1.333 = 640.
                                    if (mode != 2) {
                                        if (mode == 4 || mode == 5) {
                                            break fit;
                                        }
                                        if (wider) {
                                            width = Math.min(this.videoWidth, width);
                                            height = (int) (width / aspect);
                                            break compute;
                                        }
                                    } else if (wider) {
                                        width = Math.min(this.videoWidth, width);
                                        height = (int) (width / aspect);
                                        break compute;
                                    }
                                    height = Math.min(this.videoHeight, height);
                                    width = (int) (height * aspect);
                                    break compute;
                                }
                                // Mode 1 fills the space and lets one side exceed it: the same
                                // 1.333 video gets width 1920 and height 1920 / 1.333 = 1440.
                                if (wider) {
                                    width = (int) (specHeight * aspect);
                                    break compute;
                                }
                                height = (int) (specWidth / aspect);
                                break compute;
                            }
                        }
                        if (!wider) {
                            width = (int) (specHeight * aspect);
                        } else {
                            height = (int) (specWidth / aspect);
                        }
                    } else if (widthMode == 1073741824 && heightMode == 1073741824) {
                        // When both specs are EXACTLY, the side that would stretch the video
                        // shrinks: for 1280x720 in 1000x1000, 1280 * 1000 > 1000 * 720, so height
                        // becomes 720 * 1000 / 1280 = 562.
                        int videoWidth = this.videoWidth;
                        int videoHeight = this.videoHeight;
                        if (videoWidth * height < width * videoHeight) {
                            width = videoWidth * height / videoHeight;
                        } else if (videoWidth * height > width * videoHeight) {
                            height = videoHeight * width / videoWidth;
                        }
                    } else if (widthMode == 1073741824) {
                        // When only the width is EXACTLY, height follows the video ratio but stays
                        // at the spec size if it would exceed an AT_MOST bound.
                        int scaledHeight = this.videoHeight * width / this.videoWidth;
                        if (heightMode != Integer.MIN_VALUE || scaledHeight <= height) {
                            height = scaledHeight;
                        }
                    } else if (heightMode == 1073741824) {
                        // The mirror case: width follows the ratio unless it would exceed an
                        // AT_MOST bound.
                        int scaledWidth = this.videoWidth * height / this.videoHeight;
                        if (widthMode != Integer.MIN_VALUE || scaledWidth <= width) {
                            width = scaledWidth;
                        }
                    } else {
                        // When neither spec is exact, sizing starts from the video's own size and
                        // shrinks to an AT_MOST height bound, keeping the ratio. If the width then
                        // exceeds an AT_MOST bound, the bound becomes the width and the height is
                        // rescaled.
                        int videoWidth = this.videoWidth;
                        int videoHeight = this.videoHeight;
                        int scaledWidth;
                        if (heightMode == Integer.MIN_VALUE && videoHeight > height) {
                            scaledWidth = height * videoWidth / videoHeight;
                        } else {
                            scaledWidth = videoWidth;
                            height = videoHeight;
                        }
                        if (widthMode == Integer.MIN_VALUE && scaledWidth > width) {
                            height = videoHeight * width / videoWidth;
                        } else {
                            width = scaledWidth;
                        }
                    }
                } else {
                    // With the video size unknown, the result falls back to the default sizes
                    // taken from the specs.
                    width = defaultWidth;
                    height = defaultHeight;
                }
            }
        }
        // The result is stored without swapping back, so with rotation 90 or 270, measuredWidth is
        // derived from the height spec.
        this.measuredWidth = width;
        this.measuredHeight = height;
    }
}
