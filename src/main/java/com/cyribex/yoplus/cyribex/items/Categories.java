/*
 * Holds one category row: its display name and idCate, which MainActivity sends on as
 * "id_workout". image can be set but has no getter.
 */
package com.cyribex.yoplus.cyribex.items;

/**
 * One workout category of categories_guides.
 */
public class Categories {
    String name, image;
    int idCate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIdCate() {
        return idCate;
    }

    public void setIdCate(int idCate) {
        this.idCate = idCate;
    }
}
