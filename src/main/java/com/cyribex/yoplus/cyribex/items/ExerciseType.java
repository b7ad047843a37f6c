/*
 * Holds one exercise type: an int type id, plus strings for its name, image identifier and
 * language. The fields are public, so callers can bypass these accessors, and nothing is
 * validated.
 */
package com.cyribex.yoplus.cyribex.items;

public class ExerciseType {
    public int exerIdType;
    public String exerName;
    public String exerIdImage;
    public String exerLang;
    public String getExerName() {
        return exerName;
    }

    public void setExerName(String exerName) {
        this.exerName = exerName;
    }

    public String getExerIdImage() {
        return exerIdImage;
    }

    public void setExerIdImage(String exerIdImage) {
        this.exerIdImage = exerIdImage;
    }

    public String getExerLang() {
        return exerLang;
    }

    public void setExerLang(String exerLang) {
        this.exerLang = exerLang;
    }

    public int getExerIdType() {
        return exerIdType;
    }

    public void setExerIdType(int exerIdType) {
        this.exerIdType = exerIdType;
    }

}
