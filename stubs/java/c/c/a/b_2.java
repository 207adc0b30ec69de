// Stand-in for the discrete scroll view library's orientation choice (decompiled name c.c.a.b_2).
package c.c.a;

import androidx.recyclerview.widget.RecyclerView;

public enum b_2 {
    HORIZONTAL(RecyclerView.HORIZONTAL);

    public final int value;

    b_2(int value) {
        this.value = value;
    }
}
