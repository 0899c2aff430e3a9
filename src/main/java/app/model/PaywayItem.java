/*
 * A plain holder; clickListener is the action the method's row runs when tapped.
 */
package app.model;

import android.view.View;

/**
 * A payment method; icon is an image URL.
 */
public final class PaywayItem {
    public int id;
    public String displayName;
    public String icon;
    public View.OnClickListener clickListener;
}
