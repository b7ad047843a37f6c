package com.cyribex.yoplus.cyribex.items;

/**
 * One custom workout of the workouts table; nmb_days is stored as text.
 */
public class UserCustom {
    int id;
    String nume, nmb_days;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNume() {
        return nume;
    }

    public void setNume(String nume) {
        this.nume = nume;
    }

    public String getNmb_days() {
        return nmb_days;
    }

    public void setNmb_days(String nmb_days) {
        this.nmb_days = nmb_days;
    }
}
