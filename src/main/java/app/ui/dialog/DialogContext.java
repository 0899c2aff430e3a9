package app.ui.dialog;

import android.app.Activity;

import androidx.fragment.app.U_2;

import app.callbacks.IndexedClickListener;
import app.util.ValueFactory;

import o0.l_2;

/**
 * Shared state for folder dialogs. The fields are Object because each constructor stores different
 * types, and readers cast them back.
 */
public final class DialogContext {
    public final Object activity;
    public final Object holder;
    public final Object folderName;
    public final Object folderType;
    public Object dialog;
    public Object input;
    public Object listener;

    /**
     * Folder form: dialog, input and listener stay null until they are assigned after
     * construction.
     */
    public DialogContext(Activity activity, IndexedClickListener holder, String folderName, String folderType) {
        this.activity = activity;
        this.holder = holder;
        this.folderName = folderName;
        this.folderType = folderType;
    }

    /**
     * In this form folderName comes from ValueFactory.create, not from a caller string.
     */
    public DialogContext(r0.d_2 activity, r0.d_2 holder, r0.d_2 dialog, r0.d_2 input, l_2 listener, l_2 folderType) {
        folderName = ValueFactory.create(150, new U_2(16, this));
        this.activity = activity;
        this.holder = holder;
        this.dialog = dialog;
        this.input = input;
        this.listener = listener;
        this.folderType = folderType;
    }
}
