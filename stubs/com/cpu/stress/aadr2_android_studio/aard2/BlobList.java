// Stand-in for the aard2 fork's lookup result (Aard2Application.lastResult): the entries found.
package com.cpu.stress.aadr2_android_studio.aard2;

import java.util.ArrayList;
import java.util.List;

import itkach.slob.Slob;

public class BlobList {
    private final List<Slob.Blob> items;

    public BlobList(List<Slob.Blob> items) {
        this.items = new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    /** A Slob.Blob; throws IndexOutOfBoundsException past the end. */
    public Object getItem(int position) {
        return items.get(position);
    }
}
