// Stand-in for the discrete scroll view library's orientation choice.
package com.yarolegovich.discretescrollview;

import androidx.recyclerview.widget.RecyclerView;

public enum DSVOrientation {
    HORIZONTAL(RecyclerView.HORIZONTAL);

    public final int value;

    DSVOrientation(int value) {
        this.value = value;
    }
}
