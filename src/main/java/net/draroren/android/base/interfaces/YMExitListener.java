/*
 * Receives an int type on exit; the tests expect 4.
 */
package net.draroren.android.base.interfaces;

public interface YMExitListener {
    void onHas3rdExiterProvide(int type);
}
