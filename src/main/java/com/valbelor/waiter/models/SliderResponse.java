/*
 * Maps a slider entry (owner id, caption text and caption image) to the ORMLite table slider, and
 * is also the element type of the slider list that ApiInterface returns. Column names sit in
 * Column so that the annotations share them, and ORMLite fills the fields by reflection.
 */
package com.valbelor.waiter.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = SliderResponse.Column.TABLE_NAME)
public class SliderResponse {

    public interface Column {
        String TABLE_NAME = "slider";
        String USER_ID = "user_id";
        String CAPTION_TEXT = "caption_text";
        String CAPTION_IMAGE = "caption_image";
        String ID = "id";
    }

    /**
     * id is the primary key, so rows are found and replaced by it, and a repeated id maps to the
     * same row.
     */
    @DatabaseField(columnName = Column.ID, id = true, unique = true)
    long id;

    @DatabaseField(columnName = Column.USER_ID)
    String user_id;

    @DatabaseField(columnName = Column.CAPTION_TEXT)
    String caption_text;

    @DatabaseField(columnName = Column.CAPTION_IMAGE)
    String caption_image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCaption_text() {
        return caption_text;
    }

    public void setCaption_text(String caption_text) {
        this.caption_text = caption_text;
    }

    public String getCaption_image() {
        return caption_image;
    }

    public void setCaption_image(String caption_image) {
        this.caption_image = caption_image;
    }
}
