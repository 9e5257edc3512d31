package com.meituan.android.common.weaver.impl.natives;

import android.graphics.Rect;

import java.util.ArrayDeque;

/**
 * One first-screen match: the match area (width x height) split into columns x rows cells. A cell is
 * matched by the first view whose rect covers it; the fallback cell, a cell-sized area in the middle,
 * is matched apart from the cells that a matcher's mask selects.
 */
public class MatchState {
    private static final ArrayDeque<Rect> RECT_POOL = new ArrayDeque<>();

    public final MatchCell[] cells;
    public final MatchCell fallbackCell;
    public int matchedCount;
    private final int width;
    private final int height;

    public MatchState(int width, int height, int columns, int rows) {
        this.width = width;
        this.height = height;
        int cellWidth = width / columns;
        int cellHeight = height / rows;
        cells = new MatchCell[columns * rows];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                cells[row * columns + column] = new MatchCell(new Rect(column * cellWidth, row * cellHeight,
                        (column + 1) * cellWidth, (row + 1) * cellHeight));
            }
        }
        int left = (width - cellWidth) / 2;
        int top = (height - cellHeight) / 2;
        fallbackCell = new MatchCell(new Rect(left, top, left + cellWidth, top + cellHeight));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static Rect obtainRect() {
        synchronized (RECT_POOL) {
            Rect rect = RECT_POOL.poll();
            return rect != null ? rect : new Rect();
        }
    }

    public static void recycleRect(Rect rect) {
        rect.setEmpty();
        synchronized (RECT_POOL) {
            RECT_POOL.push(rect);
        }
    }

    public static class MatchCell {
        public final Rect bounds;
        public boolean matched;
        public String description;

        public MatchCell(Rect bounds) {
            this.bounds = bounds;
        }

        /**
         * Whether the rect (in match-area coordinates) covers the whole cell.
         */
        public boolean covers(Rect rect) {
            return rect.contains(bounds);
        }
    }
}
