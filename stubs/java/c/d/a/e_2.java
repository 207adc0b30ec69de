// Stand-in for the colour picker library's wheel view (decompiled name c.d.a.e_2); only its wheel
// type enum is named by callers.
package c.d.a;

public class e_2 {
    public enum c_2 {
        FLOWER
    }
}
