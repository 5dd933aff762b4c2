/*
 * Text watcher for a PortalAdapter edit row. After each change it copies the field's text into the
 * item's EditExtendData, splitting digits into colon-separated pairs for input type 13. It then
 * reruns the validator, notifies the item's listener, and swaps the row's edit icon when validity
 * flips.
 */
package app.adapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.text.TextWatcher;

import app.dialog.ItemListener;

import com.calritor.onlinetv1.R;


import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TimeTextWatcher implements TextWatcher {
    public final ConfigItem bean;
    public final PortalAdapter.EditViewHolder viewHolder;
    public final int type;

    public TimeTextWatcher(ConfigItem.EditExtendData editExtendData, ConfigItem configBean, PortalAdapter.EditViewHolder editViewHolder) {
        this.bean = configBean;
        this.viewHolder = editViewHolder;
        // The input type is captured once here, so later changes to the EditExtendData's inputType
        // don't affect this watcher.
        this.type = editExtendData.inputType;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ConfigItem bean = this.bean;
        Object value = bean.extra;
        Intrinsics.checkNotNull(value);
        ConfigItem.EditExtendData editExtendData = (ConfigItem.EditExtendData) value;
        // Validity before this edit, kept so the icon is swapped only when it changes rather than
        // on every keystroke.
        boolean z = editExtendData.valid;
        PortalAdapter.EditViewHolder editViewHolder = this.viewHolder;
        String text = editViewHolder.valueView.getText().toString();
        if (this.type == 13) {
            Pattern pattern = Pattern.compile("[:,-]");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
            Intrinsics.checkNotNullParameter(text, "input");
            Matcher matcher = pattern.matcher(text);
            // Without a separator, insert ':' after every two characters
            if (!matcher.find()) {
                StringBuilder builder = new StringBuilder();
                int length = text.length();
                for (int i = 0; i < length; i++) {
                    char charAt = text.charAt(i);
                    // Index 0 is skipped so no leading colon appears: "0930" becomes "09:30" and
                    // "12345" becomes "12:34:5". The reformatted string is stored, but the field
                    // keeps the typed text.
                    if (i % 2 == 0 && i != 0) {
                        builder.append(":");
                    }
                    builder.append(charAt);
                }
                text = builder.toString();
                Intrinsics.checkNotNullExpressionValue(text, "{\n                      …                        }");
            }
        }
        editExtendData.text = text;
        Function1<String, Boolean> validator = editExtendData.validator;
        // A missing validator counts as valid, and a validator receives the reformatted text, not
        // the raw input.
        editExtendData.valid = validator != null ? validator.invoke(text).booleanValue() : true;
        ItemListener<ConfigItem> itemListener = bean.listener;
        // The listener runs on every change, valid or not, and sees the updated text and valid
        // flag.
        if (itemListener != null) {
            itemListener.onItem(bean);
        }
        boolean z2 = editExtendData.valid;
        if (z != z2) {
            editViewHolder.iconView.setImageResource(z2 ? R.drawable.ic_edit : R.drawable.ic_edit_error);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
