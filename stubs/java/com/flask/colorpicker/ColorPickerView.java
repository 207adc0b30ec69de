// Stand-in for the colour picker library's wheel view; only its wheel type enum is named by callers.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
