// Stand-in for the colour picker library's live pick listener.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
