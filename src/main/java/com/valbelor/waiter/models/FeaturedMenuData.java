/*
 * Maps a featured menu item to the ORMLite table feature_menu, and is also the element type of the
 * featured list that ApiInterface returns. Column names live in the nested Column interface, so
 * the annotations and any query code share one set of constants. menu_id is the primary key, so
 * storing a second object with the same id through an id-based call such as createOrUpdate
 * replaces the row instead of adding one. ORMLite fills the fields by reflection through the
 * implicit no-argument constructor.
 */
package com.valbelor.waiter.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = FeaturedMenuData.Column.MENU_TABLE_NAME)
public class FeaturedMenuData {

    /**
     * These are compile-time constants, so they can be used inside the annotations below.
     */
    public interface Column {
        String MENU_TABLE_NAME = "feature_menu";
        String MENU_ID = "menu_id";
        String MENU_IMAGE = "menu_image";
        String MENU_NAME = "menu_name";
        String PRICE = "price";
        String CATEGORY_ID = "category_id";
        String MENU_DESCRIPTION = "menu_description";
        String FEATURED = "FEATURED";
        String SERVE_FOR = "serve_for";
        String MENU_STATUS = "menu_status";
    }

    @DatabaseField(columnName = Column.MENU_STATUS)
    String menu_status;

    @DatabaseField(columnName = Column.MENU_DESCRIPTION)
    String menu_description;

    @DatabaseField(columnName = Column.FEATURED)
    String featured;

    @DatabaseField(columnName = Column.SERVE_FOR)
    String serve_for;

    @DatabaseField(columnName = Column.CATEGORY_ID)
    private String category_id;

    /**
     * Primary key: a featured item that arrives twice with the same menu_id maps to the same row.
     */
    @DatabaseField(columnName = Column.MENU_ID, id = true, unique = true)
    long menu_id;

    @DatabaseField(columnName = Column.MENU_NAME)
    String menu_name;

    @DatabaseField(columnName = Column.MENU_IMAGE)
    String menu_image;

    /**
     * The price is stored and returned as text, so the caller must parse it before any arithmetic,
     * and a non-numeric value is kept as it is.
     */
    @DatabaseField(columnName = Column.PRICE)
    String price;

    public String getMenu_status() {
        return menu_status;
    }

    public void setMenu_status(String menu_status) {
        this.menu_status = menu_status;
    }

    public String getMenu_description() {
        return menu_description;
    }

    public void setMenu_description(String menu_description) {
        this.menu_description = menu_description;
    }

    public String getFeatured() {
        return featured;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public String getServe_for() {
        return serve_for;
    }

    public void setServe_for(String serve_for) {
        this.serve_for = serve_for;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public long getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(long menu_id) {
        this.menu_id = menu_id;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getMenu_image() {
        return menu_image;
    }

    public void setMenu_image(String menu_image) {
        this.menu_image = menu_image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
