/*
 * Declares one method that returns a copy typed as T.
 */
package com.melritec.nwdn.pages.story.ui.tag;

public interface Copiable<T> {
    T copy();
}
