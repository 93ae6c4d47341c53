/*
 * Stand-in for com.scwang SmartRefreshLayout 1.x (not served): how a header/footer moves.
 * Translate: it moves with the content.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * Only Translate exists here; the library also has Scale, FixedBehind, FixedFront and
     * MatchLayout.
     */
    Translate
}
