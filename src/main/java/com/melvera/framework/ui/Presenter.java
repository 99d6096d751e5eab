package com.melvera.framework.ui;

/**
 * Marker of the presenter side of a view/presenter pair.
 */
public interface Presenter {
}
