package app.input;

import common.IndexedClickListener;

import content.ContentDispatcher;
import content.ContentInfoBuilder;
import content.ContentPayload;
import content.LegacyContentInfoBuilder;

import editing.CommitContentHandler;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import widget.ReceiverView;

/**
 * Routes IME content into the ReceiverView via ContentDispatcher. Content the dispatcher hands
 * back goes to the wrapped connection.
 */
public final class ContentInputConnection extends InputConnectionWrapper {
    public final CommitContentHandler contentPermission;

    public ContentInputConnection(InputConnection connection, CommitContentHandler contentPermission) {
        // false makes the wrapper immutable, so setTarget cannot swap the wrapped connection
        // later.
        super(connection, false);
        this.contentPermission = contentPermission;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int n, Bundle opts) {
        IndexedClickListener wrapper;
        if (inputContentInfo == null) {
            wrapper = null;
        } else {
            wrapper = new IndexedClickListener(10, new IndexedClickListener(9, inputContentInfo));
        }
        CommitContentHandler handler = this.contentPermission;
        Bundle extras;
        // flag 1 asks for read permission on the content URI
        if ((n & 1) != 0) {
            try {
                ((InputContentInfo) ((IndexedClickListener) wrapper.value).value).requestPermission();
            } catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                // If the permission request fails, the call passes to the wrapped connection
                // unchanged.
                return super.commitContent(inputContentInfo, n, opts);
            }
            InputContentInfo grantedInfo = (InputContentInfo) ((IndexedClickListener) wrapper.value).value;
            // Copies opts so the caller's Bundle is left untouched, then adds the granted content
            // info under the androidx key.
            extras = opts == null ? new Bundle() : new Bundle(opts);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", grantedInfo);
        } else {
            extras = opts;
        }
        IndexedClickListener inner = (IndexedClickListener) wrapper.value;
        // The clip carries the content's description and a single item holding its content URI.
        ClipData clipData = new ClipData(((InputContentInfo) inner.value).getDescription(),
                new ClipData.Item(((InputContentInfo) inner.value).getContentUri()));
        ContentInfoBuilder builder;
        // Both builder paths get the same clip and source value 2; only the builder type depends
        // on the SDK level.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new IndexedClickListener(clipData, 2);
        } else {
            LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(((InputContentInfo) inner.value).getLinkUri());
        builder.setExtras(extras);
        ContentPayload payload = builder.build();
        // A null result ends handling with true. Any other result hands the original call to the
        // wrapped connection.
        if (ContentDispatcher.dispatch((ReceiverView) handler.target, payload) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, n, opts);
    }
}
