/*
 * A plain holder; for example, price 1990 means 19.90.
 */
package app.model;

/**
 * A VIP product; price is in cents.
 */
public final class ProductItem {
    public int id;
    public String name;
    public int price;
    public String note;
}
