/*
 * One offer as the offers grid shows it. The adapter reads the public fields directly, and all
 * fields are text, including percentage and price.
 */
package com.valbelor.waiter.entities;

/**
 * One stored offer as the offers grid shows it; title holds the offer's "offer" text.
 */
public class SongObject {

    public String title;
    public String image;
    /**
     * Holds only the number's text; the adapter adds "% OFF".
     */
    public String percentage;
    public String price;
    public String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
