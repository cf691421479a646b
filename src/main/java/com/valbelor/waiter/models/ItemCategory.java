/*
 * Plain in-memory holder for a category's id, name and image. The empty constructor is for filling
 * the fields by setters, and the other constructor sets all three at once. Nothing here is saved
 * or checked, and a field left unset stays null.
 */
package com.valbelor.waiter.models;

public class ItemCategory {

    private String CategoryId,CategoryName,CategoryImage;

    public ItemCategory(){ }

    public ItemCategory(String categoryid, String categoryname,String categoryimage){

        this.CategoryId=categoryid;
        this.CategoryName=categoryname;
        this.CategoryImage=categoryimage;
    }

    public String getCategoryName(){
        return this.CategoryName;
    }

    public void setCategoryName(String categoryname){
        this.CategoryName=categoryname;
    }

    public void setCategoryImage(String categoryimage){
        this.CategoryImage=categoryimage;
    }

    public String getCategoryImage(){
        return this.CategoryImage;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }
}
