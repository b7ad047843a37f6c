package com.cyribex.yoplus.cyribex.items;

/**
 * One week plan of the days table; nmb is its number of days.
 */
public class Days {
    String title, foto;
    int nmb, idDay;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public int getNmb() {
        return nmb;
    }

    public void setNmb(int nmb) {
        this.nmb = nmb;
    }

    public void setIdDay(int idDay) {
        this.idDay = idDay;
    }
}
