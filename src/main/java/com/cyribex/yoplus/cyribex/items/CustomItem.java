/*
 * Holds one entry that links a workout, a day and an exercise, together with a name string, an
 * image string and a detail id. The six-argument constructor sets everything except id, which
 * stays 0 until setId is called. The empty constructor leaves all ints at 0 and both strings null.
 * The fields are package-private, so code in this package can read or change them without the
 * accessors.
 */
package com.cyribex.yoplus.cyribex.items;

public class CustomItem {
    /**
     * Not set by either constructor, so it reads 0 unless setId is called.
     */
    int id;
   int id_workout,day,id_exercise,id_detail;
    String nume,image;

    public CustomItem() {
    }

    public CustomItem(int id_workout, int day, int id_exercise, String nume, String image,int id_detail) {
        this.id_workout = id_workout;
        this.day = day;
        this.id_exercise = id_exercise;
        this.nume = nume;
        this.image = image;
        this.id_detail = id_detail;
    }

    public int getId_detail() {
        return id_detail;
    }

    public void setId_detail(int id_detail) {
        this.id_detail = id_detail;
    }

    public int getId_workout() {
        return id_workout;
    }

    public void setId_workout(int id_workout) {
        this.id_workout = id_workout;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getId_exercise() {
        return id_exercise;
    }

    public void setId_exercise(int id_exercise) {
        this.id_exercise = id_exercise;
    }

    public String getNume() {
        return nume;
    }

    public void setNume(String nume) {
        this.nume = nume;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
