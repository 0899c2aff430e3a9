package model;

/**
 * One onboarding slide: a drawable and the text typed below it.
 */
public final class SlideItem {
    public final int image;
    public final String text;

    public SlideItem(int image, String text) {
        this.image = image;
        this.text = text;
    }
}
