/*
 * A translucent full-screen dialog that edits the text of a target TextView, shows how many
 * characters remain under MAX_LENGTH, and hands the result to an OnTextSubmitListener. A
 * TextWatcher keeps counterView current as the user types. The keyboard Done action and the done
 * button both lead to submitText, which refuses over-limit text with a toast and otherwise
 * dismisses the dialog and calls the listener. bindTarget sets the target and the isNewBubble flag
 * that are passed back. The soft keyboard is toggled shortly after show and hidden on dismiss.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mobzmania.picsoframe.R;

import app.core.util.CharCounter;

public class InputDialog extends Dialog {

    /**
     * Both constructors load the hint string before anything else, because bindTarget compares the
     * target's text against it.
     */
    public InputDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        hintText = context.getString(R.string.double_click_input_text);
        this.initViews();
    }

    public InputDialog(Context context, TextView targetView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        hintText = context.getString(R.string.double_click_input_text);
        this.targetView = targetView;
        this.initViews();
    }

    private void initViews() {
        this.setContentView(R.layout.view_input_dialog);
        doneButton = (TextView) findViewById(R.id.tv_action_done);
        inputField = (EditText) findViewById(R.id.et_bubble_input);
        counterView = (TextView) findViewById(R.id.tv_show_count);

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // remaining goes negative once the count passes MAX_LENGTH; e.g. 35 counted
                // characters show -2 in red.
                long length = CharCounter.count(s);
                long remaining = MAX_LENGTH - length;
                counterView.setText(String.valueOf(remaining));
                if (length > MAX_LENGTH) {
                    counterView.setTextColor(context.getResources().getColor(R.color.red_e73a3d));
                } else {
                    counterView.setTextColor(context.getResources().getColor(R.color.grey_8b8b8b));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits; returning false for other actions leaves them to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitText();
                    return true;
                }
                return false;
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitText();
            }
        });
    }

    @Override
    public void dismiss() {
        // Hidden while the field is still in the window; after super.dismiss its token is null.
        InputMethodManager imm = (InputMethodManager) inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();

        // The keyboard toggle runs 500 ms after the dialog is shown, posted through a Handler on
        // the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    public void setCallback(OnTextSubmitListener callback) {
        this.callback = callback;
    }

    public void bindTarget(TextView targetView, boolean isNewBubble) {
        this.targetView = targetView;
        this.isNewBubble = isNewBubble;
        // When the target still shows the hint, the field starts empty; otherwise the target's
        // text is copied and the cursor placed at its end.
        if (hintText.equals(targetView.getText())) {
            inputField.setText("");
        } else {
            inputField.setText(targetView.getText());
            inputField.setSelection(targetView.getText().length());
        }
    }

    private void submitText() {
        // The check reads back the number onTextChanged last wrote to counterView instead of
        // recounting; a negative value means the text is over MAX_LENGTH.
        if (Integer.valueOf(counterView.getText().toString()) < 0) {
            Toast.makeText(context, context.getString(R.string.over_text_limit), Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog closes, hiding the keyboard, before the listener runs; with the first
        // constructor and no bindTarget call, targetView is still null here.
        dismiss();
        if (callback != null) {
            // Empty input is passed on as "" and leaves CharCounter.textAdded untouched.
            String inputText = "";
            if (!TextUtils.isEmpty(inputField.getText())) {
                inputText = inputField.getText().toString();
                CharCounter.textAdded = true;
            }
            callback.onTextSubmitted(targetView, inputText, isNewBubble);
        }
    }

    public interface OnTextSubmitListener {
        void onTextSubmitted(View view, String text, Boolean isNewBubble);
    }

    public OnTextSubmitListener callback;
    public TextView targetView;
    public EditText inputField;
    public TextView doneButton;
    public TextView counterView;
    /**
     * Exactly 33 counted characters are accepted, since remaining is then 0; 34 or more block
     * submission.
     */
    public static final int MAX_LENGTH = 33;
    public Context context;
    public final String hintText;
    public Boolean isNewBubble = false;
}
