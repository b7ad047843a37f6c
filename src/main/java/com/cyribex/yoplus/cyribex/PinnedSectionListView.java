package com.cyribex.yoplus.cyribex;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list whose section headers stay pinned at its top, from de.halfbit:pinned-section-listview.
 */
public class PinnedSectionListView extends de.halfbit.pinnedsection.PinnedSectionListView {

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
