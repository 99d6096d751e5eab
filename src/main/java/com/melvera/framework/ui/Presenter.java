package com.melvera.framework.ui;

/**
 * The screen side of a view delegate: a ViewDelegate is handed the Presenter it reports to
 * (BaseActivity passes itself). Each contract extends it with the calls its view makes.
 */
public interface Presenter {
}
