// Stand-in for the colour picker library's positive-button listener (decompiled name c.d.a.j.a_2).
package c.d.a.j;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
