/*
 * Dialog with up to three text fields plus confirm and cancel buttons, which sends all three texts
 * to a callback on confirm. Its helper listeners work through its package-visible fields.
 * InputTextWatcher enables confirm only while the first field has text, ConfirmClickListener
 * reports the texts and dismisses, and CancelClickListener cancels. Mode 1 shows all three fields,
 * and any other mode hides the second.
 */
package com.nortavel.nssgg.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.nortavel.social.R;

public final class TripleInputDialog {

    private Context context;
    private LayoutInflater inflater;

    private RelativeLayout contentLayout;
    Dialog dialog;
    EditText firstInput;
    EditText secondInput;
    EditText thirdInput;
    Button confirmButton;
    private Button cancelButton;

    private int mode;

    OnInputsConfirmedListener callback;

    /**
     * Created during field initialisation, before the constructor body runs; they hold only this
     * reference and read the fields when events arrive.
     */
    private View.OnClickListener cancelListener = new CancelClickListener(this);
    private View.OnClickListener confirmListener = new ConfirmClickListener(this);
    private TextWatcher textWatcher = new InputTextWatcher(this);

    public TripleInputDialog(Context context, int mode, OnInputsConfirmedListener callback) {
        this.context = context;
        this.mode = mode;
        this.callback = callback;

        inflater = LayoutInflater.from(this.context);
        contentLayout = (RelativeLayout) inflater.inflate(R.layout.triple_input_layout, null);

        dialog = new Dialog(this.context, R.style.dialog);
        // With a null cancel listener, cancelling runs no extra callback.
        dialog.setOnCancelListener(null);

        firstInput = (EditText) contentLayout.findViewById(R.id.first_input);
        firstInput.addTextChangedListener(textWatcher);
        secondInput = (EditText) contentLayout.findViewById(R.id.second_input);
        thirdInput = (EditText) contentLayout.findViewById(R.id.third_input);
        confirmButton = (Button) contentLayout.findViewById(R.id.confirm_button);
        thirdInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Confirm starts disabled, so nothing can be submitted until the watcher sees text in the
        // first field.
        confirmButton.setEnabled(false);
        cancelButton = (Button) contentLayout.findViewById(R.id.cancel_button);

        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(cancelListener);

        if (this.mode != 1) {
            secondInput.setVisibility(View.GONE);
        }

        dialog.setContentView(contentLayout);
    }

    public final void show() {
        dialog.show();
    }

    public final void dismiss() {
        dialog.dismiss();
    }

    public final boolean isShowing() {
        return dialog.isShowing();
    }

}
