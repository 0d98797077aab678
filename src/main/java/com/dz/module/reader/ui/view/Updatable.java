/*
 * Lets a view re-read its shown state; ReaderNewPanel.update() calls it on matching children.
 */
package com.dz.module.reader.ui.view;

public interface Updatable {

    void update();

}
