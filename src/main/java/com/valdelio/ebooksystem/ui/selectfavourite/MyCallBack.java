/*
 * Single-method callback carrying a boolean flag; the tag fragments cast their host activity to
 * it.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

public interface MyCallBack {
    public void callBack(boolean flag);
}
