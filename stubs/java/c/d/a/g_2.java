// Stand-in for the colour picker library's live pick listener (decompiled name c.d.a.g_2).
package c.d.a;

public interface g_2 {
    void a(int color);
}
