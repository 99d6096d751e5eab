/*
 * Lets callers ask for the Rect occupied by the item at a given position.
 */
package com.jalnovia.cm10085;

import android.graphics.Rect;

public interface ItemRectProvider {
    Rect getItemRect(int position);
}
