/*
 * Single-method callback that receives the index of a clicked item.
 */
package com.mivorio.dev706158.app755495;

public interface ItemClickListener {
    void openPhotoDetail(int index);
}
