/*
 * Supplies fixed, per-brand layout numbers for the illustration screen: two special angles, pixel
 * offsets, image sizes and the sets of angles each grid size offers. Every method is static, and
 * most read AppBuildConfig.brand, so for a given build the answers never change. Where an angle is
 * passed in, getOffsetFor and getImageSize choose their case by comparing it with
 * getCurrentHeight.
 */
package com.sysalio.driversguide.ui.home.illustration;

import android.graphics.Point;

import com.sysalio.driversguide.AppBuildConfig;
import com.sysalio.driversguide.model.data.Brand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HotspotLayout {

    public static int getCurrentWidth() {
        return getVariantWidth(AppBuildConfig.brand);
    }

    /**
     * Accepts exactly two angles for the build's brand: 40 or 220 for BMW and BMWi, 70 or 230 for
     * MINI. A null angle throws NullPointerException when it is unboxed for the comparison.
     */
    public static boolean isValidAngle(Integer angle)  {
        return (angle == getCurrentWidth()) || (angle == getCurrentHeight());
    }

    /**
     * Builds the list recursively: each size takes the full list of the next smaller size and
     * appends its own angles. The list sizes are 3, 8, 16 and 36, which match GridSize.count. A
     * null gridSize makes the switch throw NullPointerException.
     */
    public static List<Integer> anglesFor(GridSize gridSize) {
        List<Integer> anglesList = new ArrayList<>();

        switch (gridSize) {
            case THREE:
                anglesList.addAll(Arrays.asList(40, 320, 0));
                break;
            case EIGHT:
                anglesList.addAll(anglesFor(GridSize.THREE));
                anglesList.addAll(Arrays.asList(140, 220, 90, 180, 270));
                break;
            case SIXTEEN:
                anglesList.addAll(anglesFor(GridSize.EIGHT));
                anglesList.addAll(Arrays.asList(20, 120, 200, 300, 60, 160, 240, 340));
                break;
            case THIRTY_SIX:
                anglesList.addAll(anglesFor(GridSize.SIXTEEN));
                anglesList.addAll(Arrays.asList(10, 100, 190, 280, 30, 110, 210, 290, 50, 130, 230, 310, 70, 150, 250, 330, 80, 170, 260, 350));
                break;
        }

        // The appended values are out of order, so sorting is what makes the result ascending; for
        // EIGHT, 40, 320, 0, 140, 220, 90, 180, 270 becomes 0, 40, 90, 140, 180, 220, 270, 320.
        Collections.sort(anglesList, Integer::compare);

        return anglesList;
    }

    public static int getCurrentHeight() { return getVariantHeight(AppBuildConfig.brand); }

    private static int getVariantHeight(Brand brand) {
        // default shares the BMW branch, so any brand other than BMWi and MINI also gets 220.
        switch (brand) {
            default:
            case BMW:
                return 220;
            case BMWi:
                return 220;
            case MINI:
                return 230;
        }
    }

    /**
     * Only the height value counts here; the width value that isValidAngle also accepts does not
     * match.
     */
    private static boolean isCurrentAngle(Integer angle)  {
        return angle == getCurrentHeight();
    }

    /**
     * Only MINI yields different points: angle 230 gives (55, 125) and any other angle gives (40,
     * 90). BMW, BMWi and every other brand get (50, 120) either way.
     */
    public static Point getOffsetFor(int angle) {
        if (isCurrentAngle(angle)) {
            return getExpandedOffset();
        } else {
            return getCollapsedOffset();
        }
    }

    private static int getVariantWidth(Brand brand) {
        switch (brand) {
            default:
            case BMW:
                return 40;
            case BMWi:
                return 40;
            case MINI:
                return 70;
        }
    }

    private static Point getExpandedOffset() {
        switch (AppBuildConfig.brand) {
            case BMW:
                return getDefaultOffset();
            case BMWi:
                return getDefaultOffset();
            case MINI:
                return new Point(55, 125);
            default:
                return getDefaultOffset();
        }
    }

    private static Point getCollapsedOffset() {
        switch (AppBuildConfig.brand) {
            case BMW:
                return getDefaultOffset();
            case BMWi:
                return getDefaultOffset();
            case MINI:
                return new Point(40, 90);
            default:
                return getDefaultOffset();
        }
    }

    /**
     * A new Point is built on each call, so changes a caller makes to the returned object do not
     * reach other callers.
     */
    private static Point getDefaultOffset() {
        return new Point(50, 120);
    }

    public static int getLeftAngle() {
        return 270;
    }

    public static int getRightAngle() {
        return 90;
    }

    /**
     * Sizes depend on the brand: MINI gets 700 by 525, and BMW, BMWi and any other brand get 800
     * by 480.
     */
    public static ImageSize getImageSize(int angle) {
        switch (AppBuildConfig.brand) {
            case BMW:
                return new ImageSize(800, 480);
            case BMWi:
                return new ImageSize(800, 480);
            case MINI:
                if (isCurrentAngle(angle)) {
                    return new ImageSize(700, 525);
                }
                return new ImageSize(700, 525);
            default:
                return new ImageSize(800, 480);
        }
    }

    public static class ImageSize {

        private int width;
        private int height;

        ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * The grid size defines which angles are available. It can be one of the
     * following:
     * <ul>
     * <li><b>THREE</b>: 0, 40, 320</li>
     * <li><b>EIGHT</b>: THREE + 90, 140, 180, 220, 270</li>
     * <li><b>SIXTEEN</b>: EIGHT + 20, 60, 120, 160, 200, 240, 300, 340</li>
     * </ul>
     */
    public enum GridSize {
        /**
         * count equals the size of the list that anglesFor returns for the same constant.
         */
        THREE(3), EIGHT(8), SIXTEEN(16), THIRTY_SIX(36);

        public int count;

        GridSize(int count) {
            this.count = count;
        }
    }
}
