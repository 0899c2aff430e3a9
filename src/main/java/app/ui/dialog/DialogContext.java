package app.ui.dialog;

import android.app.Activity;

import app.callbacks.IndexedClickListener;

/**
 * Shared state for folder dialogs. The fields are Object, and readers cast them back.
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
}
